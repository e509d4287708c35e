// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.appbrain.a.ak;

// The host activity of the interstitial screen
public class ScreenActivity extends Activity {

  private Screen screen;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    screen = new ak(this);
    screen.a();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return screen.a(keyCode) || super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    screen.b();
    super.onDestroy();
  }
}
