// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain.a;

import com.appbrain.RemoteSettings;

// The library's state
public final class bj {

  private static final bj instance = new bj();

  // True once AppBrain.init has set the library up
  public boolean initialized;

  private final RemoteSettings settings = new RemoteSettings();

  public static bj a() {
    return instance;
  }

  public RemoteSettings i() {
    return settings;
  }
}
