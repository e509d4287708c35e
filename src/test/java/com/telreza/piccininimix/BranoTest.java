/*
 * Checks that MainActivity shows the asset sections as tabs with their songs as buttons. It also
 * checks that a tap plays the tapped asset through Player's MediaPlayer, that a new tap replaces
 * the old player, and that pausing the activity pauses playback. Data sources are compared by
 * asset offset, which Host.prepara sets up.
 */
package com.telreza.piccininimix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.media.MediaPlayer;
import android.widget.Button;

import com.telreza.player.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BranoTest {

  @Before
  public void setUp() throws Exception {
    Host.prepara();
  }

  @Test
  public void mostraUnaTabPerSezioneConISuoiBrani() throws Exception {
    MainActivity activity = Host.avvia().get();
    ActionBar actionBar = activity.getActionBar();
    List<String> tab = new ArrayList<>();
    for (int i = 0; i < actionBar.getTabCount(); i++) {
      tab.add(actionBar.getTabAt(i).getText().toString());
    }
    // The tabs come in this order. The expected path below shows that "Primi Successi" is read
    // from the folder "01____Primi_Successi".
    assertEquals(Arrays.asList("Primi Successi", "Rap 60s", "Estate", "Mondiali 2006"), tab);
    assertEquals(Arrays.asList("Amore mio", "Città bella"), nomi(Host.bottoni(activity, 0)));
    assertEquals(Arrays.asList("Alba", "Mare", "Onda", "Sole", "Vento"), nomi(Host.bottoni(activity, 2)));
  }

  @Test
  public void suonaIlBranoToccatoLoSostituisceEFermaInPausa() throws Exception {
    ActivityController<MainActivity> controller = Host.avvia();
    MainActivity activity = controller.get();
    // Tab 0 button 1 is "Città bella". Later, tab 1 button 0 is "Ballo". Both tabs are free, so no
    // Plus is needed.
    Host.bottoni(activity, 0).get(1).performClick();
    MediaPlayer primo = suonato();
    assertEquals(State.STARTED, shadowOf(primo).getState());
    assertEquals(sorgente(activity, "01____Primi_Successi/Citta''''_bella.mp3"), shadowOf(primo).getDataSource());

    Host.bottoni(activity, 1).get(0).performClick();
    MediaPlayer secondo = suonato();
    // END is the state of a released MediaPlayer, so the second tap released the first player and
    // created a new one.
    assertEquals(State.END, shadowOf(primo).getState());
    assertEquals(State.STARTED, shadowOf(secondo).getState());
    assertEquals(sorgente(activity, "02____Rap_60s/Ballo.mp3"), shadowOf(secondo).getDataSource());

    controller.pause();
    assertEquals(State.PAUSED, shadowOf(secondo).getState());
  }

  /**
   * Reads Player's private player field from the singleton. PlusTest also uses this to tell
   * whether a tap made a new player.
   */
  static MediaPlayer suonato() throws Exception {
    return (MediaPlayer) Host.campo(Player.class, "player").get(Player.getInstance());
  }

  private static DataSource sorgente(MainActivity activity, String asset) throws Exception {
    // Host.prepara names every file-descriptor source by its offset, so the expected source is the
    // asset's start offset as a string.
    return DataSource.toDataSource(String.valueOf(activity.getAssets().openFd(asset).getStartOffset()));
  }

  private static List<String> nomi(List<Button> bottoni) {
    List<String> nomi = new ArrayList<>();
    for (Button bottone : bottoni) {
      nomi.add(bottone.getText().toString());
    }
    return nomi;
  }
}
