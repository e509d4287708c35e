/*
 * Helpers shared by the Robolectric tests. prepara resets global state that outlives one test and
 * registers the Gservices provider; call it before avvia in every test. avvia builds MainActivity
 * and waits for its start-up work. bottoni switches tabs and collects the song buttons by view
 * position. campo opens private fields by reflection.
 */
package com.telreza.piccininimix;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gsf.GservicesProvider;
import com.telreza.piccininimix.inappbilling.util.IabHelper;
import com.telreza.player.Player;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The host's part of a run: the device's stand-ins, and the app started as its users start it. */
public final class Host {

  /** Registers the host stand-ins on a new device; the store has nothing bought. */
  public static GservicesProvider prepara() throws Exception {
    // Every media source reports a 1000 ms duration and no preparation delay, so any asset can be
    // played.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    // A song's data source is named by its offset in the package, which tells the songs apart
    DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
    // Clears what the store reports as bought. PlusTest later marks the Plus SKU as bought with
    // the same call.
    IabHelper.segnaAcquistato(null);
    // Player's static field is cleared so no player from an earlier test carries over into this
    // one.
    campo(Player.class, "playerWrapper").set(null, null);
    return Robolectric.setupContentProvider(GservicesProvider.class, "com.google.android.gsf.gservices");
  }

  /** Launches the launcher activity and waits for its ControlloLicenza. */
  public static ActivityController<MainActivity> avvia() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    // The FutureTask is queued behind all earlier tasks on the serial executor, including the one
    // started in onCreate. When it completes, that background work is done; after 5 seconds get
    // throws TimeoutException instead.
    FutureTask<Void> dopo = new FutureTask<>(() -> null);
    AsyncTask.SERIAL_EXECUTOR.execute(dopo);
    dopo.get(5, TimeUnit.SECONDS);
    // Runs the main-thread callbacks the finished background work posted, so their effects are
    // visible when avvia returns.
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  /** Selects the tab and returns its song buttons. */
  public static List<Button> bottoni(Activity activity, int tab) {
    ActionBar actionBar = activity.getActionBar();
    // Selecting a different tab rebuilds its buttons in onTabSelected. The content holds the
    // ScrollView, whose only child is the button column.
    actionBar.selectTab(actionBar.getTabAt(tab));
    ViewGroup contenuto = activity.findViewById(android.R.id.content);
    ViewGroup brani = (ViewGroup) ((ViewGroup) contenuto.getChildAt(0)).getChildAt(0);
    List<Button> bottoni = new ArrayList<>();
    for (int i = 0; i < brani.getChildCount(); i++) {
      bottoni.add((Button) brani.getChildAt(i));
    }
    return bottoni;
  }

  public static Field campo(Class<?> classe, String nome) throws Exception {
    // getDeclaredField finds only fields declared on this exact class, not inherited ones.
    Field field = classe.getDeclaredField(nome);
    field.setAccessible(true);
    return field;
  }
}
