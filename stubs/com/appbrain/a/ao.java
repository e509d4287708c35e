// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.a;

// The message body's gradient from its colours
final class ao extends aq {

  ao(ak screen, au colors) {
    super(screen, colors.a);
  }
}
