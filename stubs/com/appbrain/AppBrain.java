// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain;

import android.content.Context;

import com.appbrain.a.bj;

public final class AppBrain {

  // Sets the library up; with no server there are no settings to fetch
  public static void init(Context context) {
    bj.a().initialized = true;
  }
}
