/*
 * Robolectric shadow for AssetManager on SDK 34 and later. It replaces the listing of an asset
 * folder with the folder's own entries, which is what ListaBrani expects. It takes Robolectric's
 * own list, keeps the first path segment of each name, and drops duplicates.
 */
package com.telreza.piccininimix;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.TreeSet;

/**
 * Host quirk: Robolectric lists every file below a folder as "dir/file"; a device lists the
 * folder's own entries, which is what ListaBrani reads.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetList extends ShadowArscAssetManager14 {

  @Implementation
  protected static String[] nativeList(long ptr, String path) throws IOException {
    // The TreeSet removes duplicates and sorts by name. For example, "a/x.mp3", "a/y.mp3" and
    // "b.mp3" become "a" and "b".
    TreeSet<String> names = new TreeSet<>();
    for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
      names.add(name.split("/")[0]);
    }
    return names.toArray(new String[0]);
  }
}
