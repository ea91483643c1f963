/*
 * Runs once per process start, before any activity, and keeps "AlbumPrefs" current. It records
 * today's date and resets the daily ad counter when the date changes, and it counts launches under
 * "appcounter". It then asks DatabaseHandler to import the database if none exists, and creates
 * the album root folder. Its fields hold the current album, cover page, frame and image choice in
 * memory, so activities can share them through getApplication(). None of these fields are written
 * to preferences.
 */
package com.renrenix.photoalbum.wedding;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;

import com.renrenix.photoalbum.wedding.util.CommonUtils;

public class PhotoAlbumApplication extends Application {

	private boolean fromCamera;
	private long frameId;
	private Uri selectedImageUri;
	private int currentSelectedAlbumId;
	private String currentSelectedAlbumName;
	private int currentSelectedCoverPageId;	
	private int totalCount ;
	/**
	 * In-memory count of interstitials shown from FullScreenViewActivity. It starts at 0 in each
	 * process and is separate from the stored daily counter.
	 */
	private int adCounter ;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	@Override
	public void onCreate() {
		super.onCreate();

		prefs = getSharedPreferences("AlbumPrefs", MODE_PRIVATE);
		editor = prefs.edit();
		String lastdate=prefs.getString("lastdate", "no");

		//when application run first time
		if (lastdate.equals("no")) {
			// A missing date reads as "no", which marks the first run.
			editor.putString("lastdate", ApplicationProperties.getCurrentDate());
			editor.putInt(ApplicationProperties.adCounterPref, 0);
		}
		//when opening new date
		else {
			// A stored date that differs from today's is replaced by today's and resets the daily
			// ad counter, which FullScreenViewActivity caps at 5.
			if (!lastdate.equals(ApplicationProperties.getCurrentDate())) {
				editor.putString("lastdate", ApplicationProperties.getCurrentDate());
				editor.putInt(ApplicationProperties.adCounterPref, 0);
			}
		}
		// Incremented on every start, so after the fifth start the stored value is 5, and
		// MainActivity begins showing its more-apps dialog.
		totalCount = prefs.getInt("appcounter", 0);
		totalCount = totalCount + 1;
		editor.putInt("appcounter", totalCount);
		// A single commit writes the date, the counter reset and the launch count together.
		editor.commit();

		if (!DatabaseHandler.isDatabaseExist(this)) {
			DatabaseHandler dbh = new DatabaseHandler(this);
			dbh.ImportDatabase(this);
		}

		CommonUtils.createAlbumRootDirectory();
	}
	public int getCurrentSelectedCoverPageId() {
		return currentSelectedCoverPageId;
	}

	public void setCurrentSelectedCoverPageId(int currentSelectedCoverPageId) {
		this.currentSelectedCoverPageId = currentSelectedCoverPageId;
	}

	public int getCurrentSelectedAlbumId() {
		return currentSelectedAlbumId;
	}

	public void setCurrentSelectedAlbumId(int currentSelectedAlbumId) {
		this.currentSelectedAlbumId = currentSelectedAlbumId;
	}

	// Name of the selected album, shared across activities.
	public String getCurrentSelectedAlbumName() {
		return currentSelectedAlbumName;
	}

	public void setCurrentSelectedAlbumName(String currentSelectedAlbumName) {
		this.currentSelectedAlbumName = currentSelectedAlbumName;
	}

	public int getAdCounter() {
		return adCounter;
	}

	public long getFrameId() {
		return frameId;
	}

	public Uri getSelectedImageUri() {
		return selectedImageUri;
	}

	public boolean isFromCamera() {
		return fromCamera;
	}

	public void setAdCounter(int value) {
		adCounter=value;
	}

	public void setFrameId(long value) {
		frameId = value;
	}

	public void setFromCamera(boolean value) {
		fromCamera = value;
	}

	public void setSelectedImageUri(Uri value) {
		selectedImageUri = value;
	}
}
