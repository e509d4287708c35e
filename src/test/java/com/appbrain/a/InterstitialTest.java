/*
 * Robolectric tests of the full-screen screen hosted by ScreenActivity. The first group checks
 * that the seventh tap on a song starts ScreenActivity. The rest check the screen's English texts,
 * its dark and light colours, its landscape layout, the delay before Back is honoured, and what
 * its two buttons do. apri runs ScreenActivity through setup and reads its private screen field by
 * reflection. The small helpers find views by fixed child positions, so a change to the view tree
 * breaks them.
 */
package com.appbrain.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.ScreenActivity;
import com.telreza.piccininimix.Host;
import com.telreza.piccininimix.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

  private Intent intent;

  @Before
  public void setUp() throws Exception {
    Host.prepara();
    intent = new Intent(RuntimeEnvironment.getApplication(), ScreenActivity.class);
  }

  @Test
  public void ilSettimoBranoApreLoSchermoConTestiEBottoni() throws Exception {
    MainActivity activity = Host.avvia().get();
    // The test taps the first song of tab 0 seven times. getNextStartedActivity removes what it
    // returns, so each pass sees only the activity started by that tap: nothing on taps 1 to 6,
    // and ScreenActivity on tap 7.
    for (int i = 1; i <= 7; i++) {
      Host.bottoni(activity, 0).get(0).performClick();
      Intent aperta = shadowOf(activity).getNextStartedActivity();
      if (i < 7) {
        assertNull(aperta);
      } else {
        assertEquals(ScreenActivity.class.getName(), aperta.getComponent().getClassName());
      }
    }

    // With no extras the dark colours are used. Child 0 of the root is the title, and child 1
    // holds the message and the buttons.
    ak screen = apri(intent);
    TextView titolo = (TextView) screen.root.getChildAt(0);
    LinearLayout corpo = (LinearLayout) screen.root.getChildAt(1);
    // Robolectric runs in English, so aj gives "More free apps", "Discover more free apps picked
    // for you!", "Go" and "No, thanks".
    assertEquals(aj.a(10, "en"), titolo.getText().toString());
    assertEquals(aj.a(4, "en"), ((TextView) corpo.getChildAt(0)).getText().toString());
    assertEquals(aj.a(1, "en"), primario(screen).getText().toString());
    assertEquals(aj.a(0, "en"), annulla(screen).getText().toString());
    assertEquals(LinearLayout.VERTICAL, corpo.getOrientation());
    assertEquals(0xffffffff, titolo.getCurrentTextColor());
    assertArrayEquals(new int[] {0xff444444, 0xff121212}, ((GradientDrawable) screen.background.getDrawable(0)).getColors());
    assertEquals(255, screen.background.getDrawable(1).getAlpha());

    // putExtra changes the shared intent, but setUp makes a new intent before every test.
    screen = apri(intent.putExtra("light", true));
    assertEquals(0xff363636, ((TextView) screen.root.getChildAt(0)).getCurrentTextColor());
    assertArrayEquals(new int[] {0xffeef1f5, 0xffc8c8ca}, ((GradientDrawable) screen.background.getDrawable(0)).getColors());
  }

  @Test
  @Config(qualifiers = "small-land")
  public void inOrizzontaleCorpoEBottoniStannoAffiancati() throws Exception {
    ak screen = apri(intent);
    // With the small-land qualifier the body lays out message and buttons side by side instead of
    // stacked.
    assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) screen.root.getChildAt(1)).getOrientation());
  }

  @Test
  public void backSubitoDopoLApertura() throws Exception {
    ak screen = apri(intent);
    // A Back pressed right after opening is ignored. After 1600 ms on the main looper a second
    // Back finishes the activity.
    indietro(screen);
    assertFalse(screen.activity.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    indietro(screen);
    assertTrue(screen.activity.isFinishing());
  }

  @Test
  public void bottoni() throws Exception {
    // The primary button sets accepted and finishes. Cancel finishes with accepted left false.
    // Each apri builds a new activity.
    ak screen = apri(intent);
    primario(screen).performClick();
    assertTrue(screen.accepted);
    assertTrue(screen.activity.isFinishing());

    screen = apri(intent);
    annulla(screen).performClick();
    assertFalse(screen.accepted);
    assertTrue(screen.activity.isFinishing());
  }

  private static ak apri(Intent intent) throws Exception {
    ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class, intent).setup().get();
    return (ak) Host.campo(ScreenActivity.class, "screen").get(activity);
  }

  private static Button primario(ak screen) {
    return bottone(screen, 1);
  }

  private static Button annulla(ak screen) {
    return bottone(screen, 0);
  }

  private static Button bottone(ak screen, int posto) {
    // Child 1 of the body is the button row. Each slot in it is a group whose child 1 is the
    // Button: slot 0 is cancel, slot 1 is primary.
    ViewGroup bottoni = (ViewGroup) ((ViewGroup) screen.root.getChildAt(1)).getChildAt(1);
    return (Button) ((ViewGroup) bottoni.getChildAt(posto)).getChildAt(1);
  }

  private static void indietro(ak screen) {
    screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    // Both key events are sent, then the main looper runs whatever they posted before the test
    // checks isFinishing.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
