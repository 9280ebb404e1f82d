/*
 * Downloads the bytes at the set image uri through HttpDownloader and decodes them into one static
 * bitmap shared by every instance. setImageUri must be called before download.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.doodlemobile.gamecenter.data.HttpDownloader;

/**
 * The feature-screen picture, downloaded into memory.
 */
public final class ImageCache {
	public static Bitmap bitmap = null;
	private Context context;
	private String imageUri;

	public ImageCache(Context context) {
		this.context = context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	public boolean download() {
		byte[] data = HttpDownloader.download(imageUri);
		// A failed download or bytes that cannot be decoded set the shared bitmap to null, so
		// download returns false.
		bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		return bitmap != null;
	}
}
