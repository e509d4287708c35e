package com.telreza.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.appbrain.ScreenActivity;

import java.io.IOException;

public class Player {

  private static Player playerWrapper = null;
  private int counter = 0;
  private MediaPlayer player;

  private Player() {
  }

  public static Player getInstance() {
    if (playerWrapper == null) {
      playerWrapper = new Player();
    }
    return playerWrapper;
  }

  public void stopSound() {
    if (player != null) {
      player.pause();
    }

  }

  public void startSound(String filename, Context context) {
    try {
      // The old player is paused before it is released.
      stopSound();
      // the previous player is replaced below, so free its resources
      if (player != null) {
        player.release();
        player = null;
      }
      AssetFileDescriptor afd = context.getAssets().openFd(filename);

      player = new MediaPlayer();
      // The descriptor covers the whole package file, so the offset and length select just this
      // asset.
      player.setDataSource(
          afd.getFileDescriptor(),
          afd.getStartOffset(),
          afd.getLength());
      // The player keeps its own copy of the descriptor, so this one is closed at once.
      afd.close();
      player.prepare();
      player.start();

      counterAndInterstitial(context);

    } catch (IOException e) {
      Log.e("PiccininiMix", "file not found: " + filename);
    }
  }

  private void counterAndInterstitial(Context context) {
    counter++;
    // The counter counts starts from 1 to 6; every seventh start returns it to 0 and opens the
    // interstitial screen.
    if (counter % 7 == 0) {
      counter = 0;
      context.startActivity(new Intent(context, ScreenActivity.class));
    }

  }

}
