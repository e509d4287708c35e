// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.a;

import android.content.Intent;
import android.os.Bundle;

// What the intent that opened a screen carried
final class b {

  final Bundle a;

  private b(Bundle extras) {
    a = extras;
  }

  static b a(Intent intent) {
    return new b(intent == null ? null : intent.getExtras());
  }
}
