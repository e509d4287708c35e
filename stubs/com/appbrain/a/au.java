// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.a;

// The colours of one part of the screen
final class au {

  // Gradient, top to bottom
  final int[] a;
  // Border
  final int b;
  // Text
  final int c;

  au(int[] a, int b, int c) {
    this.a = a;
    this.b = b;
    this.c = c;
  }
}
