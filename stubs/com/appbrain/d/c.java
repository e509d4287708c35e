// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.d;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

// Button backgrounds
public final class c {

  // The drawable as a background that darkens while pressed
  public static Drawable a(Context context, Drawable drawable) {
    Drawable pressed = drawable.getConstantState().newDrawable(context.getResources()).mutate();
    pressed.setColorFilter(0x40000000, PorterDuff.Mode.SRC_ATOP);
    StateListDrawable states = new StateListDrawable();
    states.addState(new int[] {android.R.attr.state_pressed}, pressed);
    states.addState(new int[0], drawable);
    return states;
  }
}
