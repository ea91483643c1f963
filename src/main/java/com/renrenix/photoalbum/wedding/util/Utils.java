package com.renrenix.photoalbum.wedding.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Finds an album's pictures for the full-screen viewer.
 */
public class Utils {

	public Utils(Context context) {
	}

	/**
	 * The paths of the jpg, jpeg and png files in the album's folder, by file name; empty when
	 * there is no name or no such folder.
	 */
	public ArrayList<String> getFilePaths(String albumName) {
		ArrayList<String> filePaths = new ArrayList<String>();
		File[] files = TextUtils.isEmpty(albumName) ? null : CommonUtils.getAlbumDirectory(albumName).listFiles();
		if (files == null) {
			return filePaths;
		}
		Arrays.sort(files);
		for (File file : files) {
			String name = file.getName().toLowerCase(Locale.US);
			if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
				filePaths.add(file.getAbsolutePath());
			}
		}
		return filePaths;
	}
}
