// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.a;

import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

// The glow behind the primary button: a round light fading out from the centre
class ar extends ShapeDrawable.ShaderFactory {

  private final int color;

  ar(ak screen) {
    this(0x60ffffff);
  }

  ar(int color) {
    this.color = color;
  }

  @Override
  public Shader resize(int width, int height) {
    return new RadialGradient(width / 2f, height / 2f, Math.max(1, Math.min(width, height) / 2f),
        color, color & 0x00ffffff, Shader.TileMode.CLAMP);
  }
}
