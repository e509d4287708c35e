// Device stand-in: the Google services settings of content://com.google.android.gsf.gservices,
// which only a real device has. Each instance is one device, with its own random android_id.
// Robolectric registers it for the start and the tests; the app never creates it.
package com.google.android.gsf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Random;

public class GservicesProvider extends ContentProvider {

	private final long androidId = new Random().nextLong() & Long.MAX_VALUE;

	@Override
	public boolean onCreate() {
		return true;
	}

	// Answers (key, value) for each asked key that the device has
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
		for (String key : selectionArgs) {
			if (key.equals("android_id")) {
				cursor.addRow(new Object[] {key, Long.toString(androidId)});
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
