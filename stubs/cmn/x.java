// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package cmn;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

// Fitting a text in a box
public final class x {

  // The largest size in sp, up to maxSize, at which the text's lines (parted by tabs) fit in
  // width x height dp
  public static float a(String text, int width, int height, int lines, float maxSize,
      TextPaint paint, Typeface typeface) {
    TextPaint measure = new TextPaint(paint);
    measure.setTypeface(typeface);
    String[] parts = text.split("\t");
    float size = maxSize;
    for (; size > 1f; size -= 0.5f) {
      measure.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
          Resources.getSystem().getDisplayMetrics()));
      boolean fits = lines * measure.getFontSpacing() <= q.a(height);
      for (String part : parts) {
        fits &= measure.measureText(part) <= q.a(width);
      }
      if (fits) {
        break;
      }
    }
    return size;
  }
}
