// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.a;

// The parts' colours that make an at
final class aw {

  au a;
  au b;
  au c;
  au d;

  aw a(au background) {
    a = background;
    return this;
  }

  aw b(au body) {
    b = body;
    return this;
  }

  aw c(au primaryButton) {
    c = primaryButton;
    return this;
  }

  aw d(au cancelButton) {
    d = cancelButton;
    return this;
  }
}
