/*
 * Asserts nothing. It only prints one line per song with the outcome of its tap, going through the
 * tabs in order.
 */
package com.telreza.piccininimix;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app on the host: mvn -q test -Dtest=Avvio. Prints the sections and songs it shows
 * and what tapping each song does.
 */
@RunWith(RobolectricTestRunner.class)
public class Avvio {

  @Test
  public void avvia() throws Exception {
    Host.prepara();
    MainActivity activity = Host.avvia().get();
    PiccininiMixApp app = (PiccininiMixApp) activity.getApplication();
    System.out.println("Plus: " + (app.isPlusSbloccato() ? "unlocked" : "locked"));
    ActionBar actionBar = activity.getActionBar();
    for (int tab = 0; tab < actionBar.getTabCount(); tab++) {
      System.out.println("Tab: " + actionBar.getTabAt(tab).getText());
      for (Button bottone : Host.bottoni(activity, tab)) {
        bottone.performClick();
        // getLatestAlertDialog keeps returning the last dialog ever shown. A tap counts as a trial
        // only when that dialog is still showing, which is why every dialog is dismissed below.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Reading the started activity removes it, so each line shows only what that tap opened.
        // For example, the seventh tap opens ScreenActivity, as InterstitialTest shows.
        Intent aperta = shadowOf(activity).getNextStartedActivity();
        String esito = dialog != null && dialog.isShowing() ? "trial dialog" : "plays";
        System.out.println("  " + bottone.getText() + ": " + esito
            + (aperta != null ? ", opens " + aperta.getComponent().getShortClassName() : ""));
        if (dialog != null) {
          dialog.dismiss();
        }
      }
    }
  }
}
