// Ad library replacement (the library can't be had here), written from the calls of com.appbrain.a.ak.
// No ad server exists: nothing is fetched.
package com.appbrain;

// Settings an ad server would send; none exists here, so it carries nothing
public final class RemoteSettings {
}
