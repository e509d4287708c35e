// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package cmn;

import android.content.res.Resources;

// Density-independent pixels to pixels
public final class q {

  public static float a(float dp) {
    return dp * Resources.getSystem().getDisplayMetrics().density;
  }

  public static int b(float dp) {
    return Math.round(a(dp));
  }
}
