// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.a;

// Builds an au (from at.a())
final class av {

  private int[] gradient;
  private int border;
  private int text;

  av a(int top, int bottom) {
    gradient = new int[] {top, bottom};
    return this;
  }

  av a(int textColor) {
    text = textColor;
    return this;
  }

  av b(int borderColor) {
    border = borderColor;
    return this;
  }

  au a() {
    return new au(gradient, border, text);
  }
}
