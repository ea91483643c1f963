package com.renrenix.photoalbum.wedding.util;

import android.os.Environment;

import java.io.File;

/**
 * Album folders on external storage: one folder per album, named after it, under the app's root
 * folder, beside the camera's temp folder.
 */
public class CommonUtils {

	public static File getAlbumRootDirectory() {
		return new File(Environment.getExternalStorageDirectory(), "Wedding Album Maker");
	}

	public static File getAlbumDirectory(String albumName) {
		return new File(getAlbumRootDirectory(), albumName);
	}

	public static boolean createAlbumRootDirectory() {
		return getAlbumRootDirectory().mkdirs();
	}

	public static boolean createAlbumDirectory(String albumName) {
		return getAlbumDirectory(albumName).mkdirs();
	}

	/** Removes the album's folder with all that it holds. */
	public static void deleteAlbumDirectory(String albumName) {
		delete(getAlbumDirectory(albumName));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
