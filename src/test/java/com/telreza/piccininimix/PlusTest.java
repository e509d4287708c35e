/*
 * Tests for Plus. They cover unlocking from an authorization string saved for this device in the
 * plusauth preferences, unlocking when the store reports the item bought, which songs play without
 * Plus, and the buy path from the trial dialog. Each test starts from prepara, with nothing bought
 * and Plus locked. suona decides by a tap's effects whether a song played or the trial dialog
 * opened.
 */
package com.telreza.piccininimix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;

import com.telreza.piccininimix.inappbilling.util.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PlusTest {

  private PiccininiMixApp app;
  private SharedPreferences autorizzazione;

  @Before
  public void setUp() throws Exception {
    Host.prepara();
    app = (PiccininiMixApp) RuntimeEnvironment.getApplication();
    // The same preferences file and the "plusauth" key are read by the app at start and written
    // when Plus is unlocked.
    autorizzazione = app.getSharedPreferences("com.telreza.piccininimix.plusauth", Context.MODE_PRIVATE);
  }

  @Test
  public void autorizzazioneSalvataPerQuestoDispositivoSblocca() throws Exception {
    // commit writes synchronously, so the saved string is in place before the app starts.
    autorizzazione.edit().putString("plusauth", stringaDelDispositivo()).commit();
    Host.avvia();
    assertTrue(app.isPlusSbloccato());
  }

  @Test
  public void nessunaAutorizzazioneOQuellaDiUnAltroDispositivoNonSblocca() throws Exception {
    Host.avvia();
    assertFalse(app.isPlusSbloccato());
    // The string is taken before prepara, which the test treats as a new device. Saving it
    // afterwards must therefore not unlock.
    String altroDispositivo = stringaDelDispositivo();
    Host.prepara();
    autorizzazione.edit().putString("plusauth", altroDispositivo).commit();
    Host.avvia();
    assertFalse(app.isPlusSbloccato());
  }

  @Test
  public void controlloSulloStoreSbloccaSoloSeAcquistato() throws Exception {
    Host.avvia();
    assertFalse(app.isPlusSbloccato());
    // Without a purchase, nothing is saved.
    assertEquals("", autorizzazione.getString("plusauth", ""));

    // After the Plus SKU is marked bought, a new start unlocks Plus and saves this device's
    // string. No dialog of any kind is shown, so the unlock at start is silent.
    IabHelper.segnaAcquistato(InAppBillingWrapper.getInstance().getITEM_SKU());
    Host.avvia();
    assertTrue(app.isPlusSbloccato());
    assertEquals(stringaDelDispositivo(), autorizzazione.getString("plusauth", ""));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void senzaPlusSuonaSoloQuelloPromessoDalDialogo() throws Exception {
    MainActivity activity = Host.avvia().get();
    // Tab 1 is always free, and tab 2 is free up to index 3. Index 4 opens the trial dialog, and
    // its negative button closes it. Tab 3 is locked from its first song.
    assertTrue(suona(activity, 1, 1));
    assertTrue(suona(activity, 2, 3));
    assertFalse(suona(activity, 2, 4));
    AlertDialog trial = ShadowAlertDialog.getLatestAlertDialog();
    clicca(trial, DialogInterface.BUTTON_NEGATIVE);
    assertFalse(trial.isShowing());
    assertFalse(suona(activity, 3, 0));

    // Setting the flag directly makes the same buttons play, because the Plus flag is read on
    // every tap.
    app.sbloccaPlus();
    assertTrue(suona(activity, 2, 4));
    assertTrue(suona(activity, 3, 0));
  }

  @Test
  public void acquistaOraSbloccaSoloSeLoStoreLoDaPagato() throws Exception {
    MainActivity activity = Host.avvia().get();
    assertFalse(suona(activity, 3, 1));
    AlertDialog trial = ShadowAlertDialog.getLatestAlertDialog();
    // The positive button with nothing bought neither unlocks Plus nor opens another dialog.
    clicca(trial, DialogInterface.BUTTON_POSITIVE);
    assertFalse(app.isPlusSbloccato());
    assertSame(trial, ShadowAlertDialog.getLatestAlertDialog());

    IabHelper.segnaAcquistato(InAppBillingWrapper.getInstance().getITEM_SKU());
    assertFalse(suona(activity, 3, 1));
    // Once the SKU is bought, the same button unlocks Plus, saves the string and shows a dialog
    // titled "PiccininiMix Plus".
    clicca(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
    AlertDialog plus = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("PiccininiMix Plus", shadowOf(plus).getTitle());
    assertTrue(plus.isShowing());
    assertTrue(app.isPlusSbloccato());
    assertEquals(stringaDelDispositivo(), autorizzazione.getString("plusauth", ""));
  }

  // Taps the song: true when it plays, false when the trial dialog opens instead
  private static boolean suona(MainActivity activity, int tab, int brano) throws Exception {
    // The tap counts as a trial only if it opened a new dialog. In that case the MediaPlayer must
    // be unchanged; otherwise playing must have made a new player.
    MediaPlayer prima = BranoTest.suonato();
    AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
    Host.bottoni(activity, tab).get(brano).performClick();
    boolean trial = ShadowAlertDialog.getLatestAlertDialog() != dialogo;
    assertEquals(trial, prima == BranoTest.suonato());
    if (trial) {
      assertEquals("PiccininiMix", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
    return !trial;
  }

  private static void clicca(AlertDialog dialogo, int bottone) {
    dialogo.getButton(bottone).performClick();
    // Runs what the click posted to the main looper before the test checks the outcome.
    shadowOf(Looper.getMainLooper()).idle();
  }

  // The string BillingUtils makes from this device's id
  private String stringaDelDispositivo() throws Exception {
    Method crea = BillingUtils.class.getDeclaredMethod("creaStringaAutorizzazione", Context.class);
    crea.setAccessible(true);
    // invoke gets null as the target because creaStringaAutorizzazione is static.
    return (String) crea.invoke(null, app);
  }
}
