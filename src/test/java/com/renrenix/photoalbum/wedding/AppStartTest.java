/*
 * Checks what an application start does to AlbumPrefs, the database and the album folders, then
 * the create-album dialog, then AlbumMst's lookups, updates and deletes. The runner has already
 * started the application once before each test, so a test sees a first start's state, and further
 * starts come from calling onCreate again. createAlbum is shared with the other tests and fails
 * the test when AlbumMst.createAlbum reports false.
 */
package com.renrenix.photoalbum.wedding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.renrenix.photoalbum.wedding.master.AlbumMst;
import com.renrenix.photoalbum.wedding.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	PhotoAlbumApplication app;
	SharedPreferences prefs;

	@Before
	public void setUp() {
		// The home screen's promo feed is left unfetched here.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		app = (PhotoAlbumApplication) RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("AlbumPrefs", Context.MODE_PRIVATE);
	}

	static AlbumMst createAlbum(String name) {
		AlbumMst album = new AlbumMst(RuntimeEnvironment.getApplication());
		album.setAlbumName(name);
		assertTrue(album.createAlbum());
		return album;
	}

	@Test
	public void startCountsLaunchesResetsDailyAdsAndImportsDatabaseOnce() {
		// After that single start, one launch is counted, today is stored as lastdate, the day's
		// ad count is 0, the bundled database has been copied and the album root folder exists.
		assertEquals(1, prefs.getInt("appcounter", 0));
		assertEquals(ApplicationProperties.getCurrentDate(), prefs.getString("lastdate", null));
		assertEquals(0, prefs.getInt(ApplicationProperties.adCounterPref, -1));
		assertTrue(DatabaseHandler.isDatabaseExist(app));
		assertTrue(CommonUtils.getAlbumRootDirectory().isDirectory());
		createAlbum("Kept");

		// A start on a new day resets the day's ad count and stores the day, so that a later start on
		// that day keeps the count; an existing database is not imported over.
		prefs.edit().putString("lastdate", "2000-01-01").putInt(ApplicationProperties.adCounterPref, 5).commit();
		app.onCreate();
		assertEquals(0, prefs.getInt(ApplicationProperties.adCounterPref, -1));
		prefs.edit().putInt(ApplicationProperties.adCounterPref, 3).commit();
		app.onCreate();
		assertEquals(3, prefs.getInt(ApplicationProperties.adCounterPref, -1));
		// Three launches: the runner's start and the two onCreate calls above.
		assertEquals(3, prefs.getInt("appcounter", 0));
		// Kept survives because the database was not copied over again; the bundled copy holds no
		// albums, as the single album counted after creating Beach in the next test shows.
		assertEquals(1, new AlbumMst(app).getAlbumList().size());
	}

	@Test
	public void createAlbumDialogRejectsEmptyAndDuplicateNamesThenOpensCoverPages() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btnCreateAlbum).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText name = dialog.findViewById(R.id.editAlbumName);

		// A name of spaces only counts as empty.
		name.setText("  ");
		dialog.findViewById(R.id.btnSaveAlbumName).performClick();
		assertEquals("Please Enter Album Name", ShadowToast.getTextOfLatestToast());

		name.setText("Beach");
		dialog.findViewById(R.id.btnSaveAlbumName).performClick();
		// A valid name opens cover selection and is made current everywhere later screens look:
		// the intent extra, AlbumPrefs and the application. Its folder and database row are
		// created and the row's id is stored.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(CoverPageSelectionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Beach", next.getStringExtra(ApplicationProperties.CurrentSelectedAlbumName));
		assertEquals("Beach", prefs.getString(ApplicationProperties.CurrentSelectedAlbumName, null));
		assertEquals("Beach", app.getCurrentSelectedAlbumName());
		assertTrue(CommonUtils.getAlbumDirectory("Beach").isDirectory());
		ArrayList<AlbumMst> albums = new AlbumMst(app).getAlbumList();
		assertEquals(1, albums.size());
		assertEquals(albums.get(0).getAlbumid(), app.getCurrentSelectedAlbumId());

		// The same name again is refused and adds no row.
		name.setText("Beach");
		dialog.findViewById(R.id.btnSaveAlbumName).performClick();
		assertEquals("Album with this name already exist!!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new AlbumMst(app).getAlbumList().size());
	}

	@Test
	public void albumCallsFindUpdateAndDeleteOnlyTheirOwnRow() throws Exception {
		createAlbum("First");
		// A name holding single quotes and SQL text must be stored and matched as plain data,
		// coming back whole and matching only its own row.
		AlbumMst quoted = createAlbum("Anna's ' OR '1'='1");
		ArrayList<AlbumMst> albums = new AlbumMst(app).getAlbumList();
		// Newest first, with no cover page chosen yet.
		assertEquals("Anna's ' OR '1'='1", albums.get(0).getAlbumName());
		assertEquals(-1, albums.get(0).getCoverpageid());
		int firstId = albums.get(1).getAlbumid();
		assertEquals(albums.get(0).getAlbumid(), quoted.getAlbumidByName(quoted.getAlbumName()));
		AlbumMst unknown = new AlbumMst(app);
		unknown.setAlbumName("Nobody");
		// Lookups that miss give -1 for an unknown name and the text "-1" for an unknown id.
		assertEquals(-1, unknown.getAlbumidByName("Nobody"));
		assertEquals(firstId, unknown.getAlbumidByName("First"));
		assertEquals("First", unknown.getAlbumNameById(firstId));
		assertEquals("-1", unknown.getAlbumNameById(999));

		AlbumMst first = new AlbumMst(app);
		first.setAlbumid(firstId);
		first.setCoverpageid(1);
		// Setting a cover on First changes only its row; the newer album keeps -1.
		first.updateAlbumCoverPage();
		albums = new AlbumMst(app).getAlbumList();
		assertEquals(1, albums.get(1).getCoverpageid());
		assertEquals(-1, albums.get(0).getCoverpageid());

		CommonUtils.createAlbumDirectory("First");
		assertTrue(new File(CommonUtils.getAlbumDirectory("First"), "a.jpg").createNewFile());
		// Deleting removes the row and the album folder with the file inside, and leaves the other
		// album.
		first.deleteAlbum();
		albums = new AlbumMst(app).getAlbumList();
		assertEquals(1, albums.size());
		assertNotEquals(firstId, albums.get(0).getAlbumid());
		assertFalse(CommonUtils.getAlbumDirectory("First").exists());
	}
}
