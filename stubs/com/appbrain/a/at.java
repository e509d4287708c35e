// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.a;

// The screen's colour theme
final class at {

  // Background and title
  final au b;
  // Message body
  final au c;
  // Primary button
  final au d;
  // Cancel button
  final au e;

  at(aw config) {
    b = config.a;
    c = config.b;
    d = config.c;
    e = config.d;
  }

  static av a() {
    return new av();
  }
}
