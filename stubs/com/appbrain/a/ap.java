// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.a;

// The body's border: a highlight at the top fading out downwards
final class ap extends aq {

  ap(ak screen) {
    super(screen, new int[] {0x80ffffff, 0x00ffffff});
  }
}
