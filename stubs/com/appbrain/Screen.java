// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain;

// A full-screen screen of the library, run by its host activity
public abstract class Screen {

  // Builds and shows the screen (from onCreate)
  public abstract void a();

  // True when the key is to be ignored (from onKeyDown)
  public abstract boolean a(int keyCode);

  // The screen goes away (from onDestroy)
  public void b() {
  }
}
