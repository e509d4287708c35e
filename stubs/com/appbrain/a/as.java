// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.a;

// A button's shadow: a round dark patch fading out from the centre
final class as extends ar {

  as(ak screen) {
    super(0x80000000);
  }
}
