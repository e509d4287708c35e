// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.a;

import android.view.View;

// The cancel button: the screen closes
class an implements View.OnClickListener {

  final ak screen;

  an(ak screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View v) {
    screen.activity.finish();
  }
}
