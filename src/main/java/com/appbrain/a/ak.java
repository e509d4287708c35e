/*
 * Builds a full-screen prompt inside a host Activity: a vertical gradient with a hidden oval glow
 * layer, a bold title, a rounded three-layer message panel and two round gradient buttons. The
 * constructor fixes the localized texts and the layout mode; a() must run before anything else,
 * because it reads the intent extras, builds and installs the view tree, fills root and
 * background, and stamps shownAt. showGlow depends on both root and background, a(int) depends on
 * shownAt, and b() reports the accepted flag to the shared static closeListener before handing
 * over to super.b().
 */
package com.appbrain.a;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.appbrain.RemoteSettings;
import com.appbrain.Screen;

import java.util.Arrays;

/**
 * Both listeners are static, so every instance reports to the same pair of callbacks.
 */
public final class ak extends Screen {

  // Notified with the result flag when the screen goes away
  private static cmn.p closeListener = null;
  // Notified with the activity once the screen has been built
  private static cmn.p shownListener = null;

  // Time the screen was shown, used by the BACK key guard
  private long shownAt;
  // Root layout of the screen
  LinearLayout root;
  // Light theme requested through the intent
  private boolean lightTheme;
  // "ana" value from the intent
  String ana;
  // Side-by-side layout for landscape screens up to normal size
  private boolean sideBySide;
  // Small screen
  private boolean smallScreen;

  // Localized message, secondary label, primary label and title
  private final String message;
  private final String cancelLabel;
  private final String primaryLabel;
  private final String title;

  /**
   * Texts are looked up by the locale's language code alone, so regional variants of one language
   * get the same strings; the layout flags set here are read later by a().
   */
  public ak(Activity activity) {
    this.activity = activity;
    String lang = activity.getResources().getConfiguration().locale.getLanguage();
    title = aj.a(10, lang);
    message = aj.a(4, lang);
    cancelLabel = aj.a(0, lang);
    primaryLabel = aj.a(1, lang);

    sideBySide = false;
    Configuration conf = activity.getResources().getConfiguration();
    // The mask keeps only the size bits of screenLayout, so the comparisons below ignore the
    // long/notch and direction bits.
    int screenSize = conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // Example: a normal-size phone in landscape gets sideBySide true and puts message and
      // buttons in a row, while a large or xlarge screen in landscape stays stacked.
      sideBySide = (
          screenSize == Configuration.SCREENLAYOUT_SIZE_UNDEFINED
        || screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL
        || screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL
      );
    }
    // Unlike sideBySide, this ignores orientation, and a() uses it only to shrink the top margin
    // of the content block.
    smallScreen = screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL;
  }

  /**
   * Wraps the button in a FrameLayout so an optional shadow circle can sit beneath it, gives the
   * button a circular gradient background, and returns the frame for the caller to position;
   * colors must hold at least two entries.
   */
  private View roundButton(int width, Button b, int[] colors) {
    // With d = cmn.q.a(width), d / √2 is the side of the largest square inside a circle of
    // diameter d, and the padding centers that square in cmn.q.b(width); if both give 120, padding
    // = (120 - 84) / 2 = 18, keeping the label inside the circle.
    int padding = (cmn.q.b(width) - (int) Math.sqrt(Math.pow(cmn.q.a(width), 2) / 2)) / 2;
    FrameLayout content = new FrameLayout(activity);
    b.setGravity(Gravity.CENTER);
    b.setLayoutParams(
        new FrameLayout.LayoutParams((int) cmn.q.a(width), (int) cmn.q.a(width)));
    b.setPadding(padding, padding, padding, padding);
    ShapeDrawable circle = new ShapeDrawable(new OvalShape());
    circle.setShaderFactory(new aq(this, colors));
    b.setBackgroundDrawable(com.appbrain.d.c.a(activity, circle));
    // Place a slightly shifted circle under the button to produce a shadow effect
    // Only do that if both button colors are fully opaque
    if ((colors[0] & 0xff000000) == 0xff000000 && (colors[1] & 0xff000000) == 0xff000000) {
      // The shadow is cmn.q.b(width + 5) square and is shifted left by half of cmn.q.b(5f) and
      // down by cmn.q.b(5f), so it peeks out below and to the left.
      int margin = cmn.q.b(width + 5);
      View shadow = new View(activity);
      MarginLayoutParams lp = new MarginLayoutParams(margin, margin);
      lp.setMargins(-cmn.q.b(5f) / 2, cmn.q.b(5f), 0, 0);
      shadow.setLayoutParams(lp);
      ShapeDrawable shadowDrawable = new ShapeDrawable(new OvalShape());
      shadowDrawable.setShaderFactory(new as(this));
      shadow.setBackgroundDrawable(shadowDrawable);
      content.addView(shadow);
    }
    // FrameLayout draws children in the order they are added, so adding the button after the
    // shadow keeps the button on top.
    content.addView(b);
    return content;
  }

  // Makes the oval background layer visible, 300dp wide and centered on the given screen position
  static void showGlow(ak screen, int x, int y) {
    screen.background.getDrawable(1).setAlpha(255);
    Rect visible = new Rect();
    Point offset = new Point();
    // If root is not on screen this returns false, and the oval keeps its earlier insets while its
    // alpha has still been raised to 255.
    if (screen.root.getGlobalVisibleRect(visible, offset)) {
      int left = x - offset.x;
      int top = y - offset.y;
      // Example: offset (0, 100), touch (200, 400) and a radius of 150 give left 200 and top 300,
      // so the insets are 50 left and 150 top, with right and bottom inset by whatever remains
      // beyond 350 and 450, leaving a 300-square oval centered at (200, 300) in root coordinates.
      int radius = cmn.q.b(300f) / 2;
      int bottomInset = visible.height() - (top + radius);
      int rightInset = visible.width() - (left + radius);
      screen.background.setLayerInset(1, left - radius, top - radius, rightInset, bottomInset);
    }
  }

  @Override
  public final void a() {
    // A 32-bit window format lets the gradients render smoothly rather than with color banding.
    activity.getWindow().setFormat(PixelFormat.RGBA_8888);
    // Android accepts window features only before setContentView, which this method calls near its
    // end.
    activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

    AppBrain.init(activity);

    Intent intent = activity.getIntent();
    // With no intent, maybe, lightTheme and ana keep their defaults, false, false and null.
    if (intent != null) {
      maybe = intent.getBooleanExtra("maybe", false);
      lightTheme = intent.getBooleanExtra("light", false);
      ana = intent.getStringExtra("ana");
    }

    intentData = b.a(intent);
    settings = bj.a().i();

    root = new LinearLayout(activity);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

    au bodyColors = at.a()
        .a(0xff80af3f, 0xff80af3f)
        .a(0xffeef1f5)
        .b(0)
        .a();
    au primaryButtonColors = at.a()
        .a(0xffb3d47f, 0xff88ae4d)
        .a(0xffffffff)
        .b(0xff5c7b2b)
        .a();
    au cancelButtonColors = at.a()
        .a(0xff818181, 0xff3b3b3b)
        .a(0xffffffff)
        .b(0xff222222)
        .a();
    // Only the background palette depends on the light flag; the body and button palettes stay the
    // same in both themes.
    au backgroundColors = lightTheme
        ? at.a()
        .a(0xffeef1f5, 0xffc8c8ca)
        .a(0xff363636)
        .a()
        : at.a()
        .a(0xff444444, 0xff121212)
        .a(0xffffffff)
        .a();
    aw config = new aw()
        .a(backgroundColors)
        .b(bodyColors)
        .c(primaryButtonColors)
        .d(cancelButtonColors);
    at theme = new at(config);

    // For the gradient background
    GradientDrawable rootBackground = new GradientDrawable(Orientation.TOP_BOTTOM, theme.b.a);
    // Layer 0 is the gradient and layer 1 the oval; showGlow addresses the oval by index 1, so
    // this order must not change.
    Drawable[] list = {rootBackground, new ShapeDrawable(new OvalShape()) {
      {
        setShaderFactory(new ar(ak.this));
      }
    }
    };
    // Kept in a field so showGlow can later reveal and move layer 1.
    background = new LayerDrawable(list);
    list[1].setAlpha(0); // make transparent at first
    root.setBackgroundDrawable(background);

    // The title
    TextView titleText = new TextView(activity);
    LinearLayout.LayoutParams textParams
        = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // These margins are raw pixels, unlike the scaled margins used elsewhere in this method.
    textParams.setMargins(10, 20, 10, 10);
    textParams.gravity = Gravity.CENTER_HORIZONTAL;
    titleText.setLayoutParams(textParams);
    titleText.setText(title);
    titleText.setTextColor(theme.b.c);
    titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
    // The main contents
    LinearLayout contentLayout = new LinearLayout(activity);
    if (sideBySide) {
      contentLayout.setOrientation(LinearLayout.HORIZONTAL);
    } else {
      contentLayout.setOrientation(LinearLayout.VERTICAL);
    }
    contentLayout.setGravity(Gravity.CENTER);

    LinearLayout.LayoutParams layerParams
        = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

    // Small screens get a 5-unit top gap instead of 20, so the content block sits closer to the
    // title.
    if (smallScreen) {
      layerParams.setMargins(cmn.q.b(6f), cmn.q.b(5f), cmn.q.b(6f), 0);
    } else {
      layerParams.setMargins(cmn.q.b(6f), cmn.q.b(20f), cmn.q.b(6f), 0);
    }

    contentLayout.setPadding(cmn.q.b(5f), cmn.q.b(10f), cmn.q.b(5f), cmn.q.b(10f));
    contentLayout.setLayoutParams(layerParams);

    // The message body
    TextView textView = new TextView(activity);
    textView.setText(message);
    textView.setTextColor(theme.c.c);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

    // For the body: background + rounded rect w/ some padding for border +
    // gradient layer
    {
      final au colors = theme.c;
      ShapeDrawable[] l = {null, null, null};
      float[] outerRoundRect = new float[8];
      float[] innerRoundRect = new float[8];
      float[] gradientRoundRect = new float[8];
      // Example: if cmn.q.a gives 8, 3 and 1, the outer corner radius is 8, the inner gradient
      // uses 5 and the border ring's inner edge uses 7.
      Arrays.fill(outerRoundRect, cmn.q.a(8f));
      Arrays.fill(innerRoundRect, outerRoundRect[0] - cmn.q.a(3f));
      Arrays.fill(gradientRoundRect, outerRoundRect[0] - cmn.q.a(1f));
      l[2] = new ShapeDrawable(new RoundRectShape(innerRoundRect, null, null)) {
        {
          setShaderFactory(new ao(ak.this, colors));
        }
      };
      l[0] = new ShapeDrawable(new RoundRectShape(outerRoundRect, null, null));
      l[0].getPaint().setColor(colors.b);
      float border = cmn.q.a(1f);
      // The 1-unit RectF inset cuts the middle out of this shape, leaving a thin ring along the
      // outer edge drawn over the solid fill.
      l[1] = new ShapeDrawable(new RoundRectShape(outerRoundRect,
          new RectF(border, border, border, border), gradientRoundRect)) {
        {
          setShaderFactory(new ap(ak.this));
        }
      };
      LayerDrawable d = new LayerDrawable(l);
      // The 3-unit inset on every side matches the 3 subtracted from the inner radius, so the
      // corners of the inner gradient stay concentric with the outer ones.
      d.setLayerInset(2, cmn.q.b(3f),
          cmn.q.b(3f), cmn.q.b(3f), cmn.q.b(3f));
      // The LayerDrawable takes its padding from its layers, so this padding is what keeps the
      // message text away from the border.
      l[2].setPadding(cmn.q.b(15f), cmn.q.b(15f), cmn.q.b(15f),
          cmn.q.b(15f));
      textView.setBackgroundDrawable(d);
    }

    LinearLayout.LayoutParams bodyParam
        = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    bodyParam.setMargins(cmn.q.b(10f), cmn.q.b(10f), cmn.q.b(10f),
        cmn.q.b(10f));
    bodyParam.gravity = sideBySide ? Gravity.TOP : Gravity.CENTER_HORIZONTAL;
    // In a horizontal row, width 0 with weight 1 lets the message take all the width left over
    // after the fixed 188 by 150 button box.
    if (sideBySide) {
      bodyParam.width = 0;
      bodyParam.weight = 1;
    }
    textView.setLayoutParams(bodyParam);
    textView.setGravity(Gravity.CENTER);

    // The buttons layout
    RelativeLayout buttonLayout = new RelativeLayout(activity);
    buttonLayout.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(
        cmn.q.b(188f), cmn.q.b(150f));
    buttonParam.setMargins(cmn.q.b(6f), cmn.q.b(6f), cmn.q.b(6f),
        cmn.q.b(6f));
    buttonLayout.setLayoutParams(buttonParam);

    // The primary button
    Button buttonPrimary = new Button(activity);
    buttonPrimary.setText(primaryLabel);
    buttonPrimary.setTextColor(theme.d.c);
    buttonPrimary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    buttonPrimary.setTypeface(buttonPrimary.getTypeface(), Typeface.BOLD);
    // The primary circle is 120 units across against 80 for the cancel circle, and both fit in the
    // 188 by 150 box above.
    int width = 120;
    View primaryView = roundButton(width, buttonPrimary, theme.d.a);
    buttonPrimary.getViewTreeObserver().addOnGlobalLayoutListener(new al(this, buttonPrimary));
    buttonPrimary.setOnClickListener(new am(this));

    // The secondary button
    Button cancel = new Button(activity);
    cancel.setText(cancelLabel);
    cancel.setTextColor(theme.e.c);
    // The line count passed is the number of tab-separated pieces of the label, capped at 3; for
    // example "A\tB" gives 2.
    cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cmn.x.a(cancelLabel,
        80, 80, Math.min(cancelLabel.split("\t").length, 3), 16f, cancel.getPaint(),
        cancel.getTypeface()));
    cancel.setTypeface(buttonPrimary.getTypeface(), Typeface.BOLD);
    View cancelView = roundButton(80, cancel, theme.e.a);
    cancel.setOnClickListener(new an(this));

    RelativeLayout.LayoutParams primaryParam
        = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    RelativeLayout.LayoutParams cancelParam
        = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    // The two circles go in opposite corners of the shared box, primary top left and cancel bottom
    // right, so with the sizes above they may overlap.
    primaryParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    cancelParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    primaryParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    cancelParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    primaryView.setLayoutParams(primaryParam);

    cancelView.setLayoutParams(cancelParam);

    // RelativeLayout draws later children on top, so the primary circle is added last to cover any
    // overlap with the cancel circle.
    buttonLayout.addView(cancelView);
    buttonLayout.addView(primaryView);
    contentLayout.addView(textView);
    contentLayout.addView(buttonLayout);

    // When the check fails, only the title view is shown, with its text replaced, and the buttons
    // and their click listeners never reach the screen.
    if (!bj.a().initialized) {
      titleText.setText("AppLift SDK requires changes to your proguard config as detailed in the documentation!");
      root.addView(titleText);
    } else {
      root.addView(titleText);
      root.addView(contentLayout);
    }

    activity.setContentView(root);
    root.invalidate();
    // The listener fires only after setContentView, so it receives an activity whose content is
    // already in place.
    if (shownListener != null) {
      shownListener.a(activity);
    }
    // This is stamped last, so the BACK guard in a(int) counts from the end of setup.
    shownAt = SystemClock.elapsedRealtime();
  }

  /**
   * Returns true only for a BACK press within 1500 ms of setup; with shownAt 10000, BACK at 11000
   * is swallowed and BACK at 12000 is not, and any other key always gives false.
   */
  @Override
  public final boolean a(int keyCode) {
    // Ignore the BACK key if it happens right after opening the screen.
    return KeyEvent.KEYCODE_BACK == keyCode && SystemClock.elapsedRealtime() < shownAt + 1500;
  }

  // Passed to closeListener when the screen goes away
  protected boolean accepted = false;

  protected final Activity activity;

  protected b intentData;

  protected RemoteSettings settings;

  // "maybe" flag from the intent
  protected boolean maybe;

  // Gradient background with the oval layer on top
  LayerDrawable background;

  @Override
  public final void b() {
    // closeListener is told before super.b() runs, so it sees the result while the screen is still
    // being torn down.
    if (closeListener != null) {
      closeListener.a(accepted);
    }
    super.b();
  }

}
