// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.a;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.Button;

// Once the primary button is laid out, centres the glow on it
final class al implements ViewTreeObserver.OnGlobalLayoutListener {

  private final ak screen;
  private final Button button;

  al(ak screen, Button button) {
    this.screen = screen;
    this.button = button;
  }

  @Override
  public void onGlobalLayout() {
    Rect rect = new Rect();
    if (button.getGlobalVisibleRect(rect)) {
      button.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      ak.showGlow(screen, rect.centerX(), rect.centerY());
    }
  }
}
