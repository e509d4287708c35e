// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.a;

import android.view.View;

// The primary button: accepted, and the screen closes
final class am extends an {

  am(ak screen) {
    super(screen);
  }

  @Override
  public void onClick(View v) {
    screen.accepted = true;
    super.onClick(v);
  }
}
