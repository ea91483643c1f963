/*
 * Checks that the album list opens the full-screen viewer and that the viewer pages through the
 * album folder's pictures in name order. Albums come from AppStartTest's helper and pictures from
 * PhotoFlowTest's. viewerOf starts the viewer for a name the way a list tap leaves it, through
 * AlbumPrefs.
 */
package com.renrenix.photoalbum.wedding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenix.photoalbum.wedding.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AlbumViewerTest {

	PhotoAlbumApplication app = (PhotoAlbumApplication) RuntimeEnvironment.getApplication();

	FullScreenViewActivity viewerOf(String albumName) {
		// The viewer gets the album name from this preference, not from its intent.
		app.getSharedPreferences("AlbumPrefs", Context.MODE_PRIVATE).edit().putString(ApplicationProperties.CurrentSelectedAlbumName, albumName).commit();
		FullScreenViewActivity viewer = Robolectric.buildActivity(FullScreenViewActivity.class).setup().get();
		// Runs whatever the viewer posted to the main thread during setup before the caller looks
		// at it.
		shadowOf(Looper.getMainLooper()).idle();
		return viewer;
	}

	@Test
	public void tapOnAnAlbumShowsItsPicturesInOrder() throws Exception {
		// Wedding is created last, so it heads the newest-first list at row 0.
		AppStartTest.createAlbum("Old");
		AppStartTest.createAlbum("Wedding");
		CommonUtils.createAlbumDirectory("Wedding");
		File album = CommonUtils.getAlbumDirectory("Wedding");
		// b.png is 30 wide and a.jpg 20 wide, so sorted by name a.jpg comes first; notes.txt has
		// no picture extension and must be skipped.
		PhotoFlowTest.image(new File(album, "b.png"), 30, 10);
		PhotoFlowTest.image(new File(album, "a.jpg"), 20, 10);
		assertEquals(true, new File(album, "notes.txt").createNewFile());

		ShowAlbumListActivity list = Robolectric.buildActivity(ShowAlbumListActivity.class).setup().get();
		ListView albums = list.getListView();
		assertEquals("Wedding", ((TextView) albums.getAdapter().getView(0, null, albums)).getText().toString());
		shadowOf(albums).performItemClick(0);
		assertEquals("Wedding", app.getCurrentSelectedAlbumName());
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(FullScreenViewActivity.class.getName(), next.getComponent().getClassName());

		FullScreenViewActivity viewer = Robolectric.buildActivity(FullScreenViewActivity.class, next).setup().get();
		PagerAdapter pages = ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter();
		assertEquals(2, pages.getCount());
		for (int i = 0; i < 2; i++) {
			FrameLayout page = new FrameLayout(viewer);
			pages.instantiateItem(page, i);
			ImageView image = page.findViewById(R.id.imgDisplay);
			// Pages 0 and 1 must be a.jpg and b.png, with widths 20 and 30.
			assertEquals(20 + 10 * i, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		}
	}

	@Test
	public void interstitialIsShownUntilFiveWereShownThatDay() {
		app.getSharedPreferences("AlbumPrefs", Context.MODE_PRIVATE).edit().putInt(ApplicationProperties.adCounterPref, 4).commit();
		// From a stored count of 4, one viewer start leaves 5 stored, and the application's own
		// counter reads 1 after that start and after a second one.
		assertEquals(1, viewerOf("Wedding").app.getAdCounter());
		assertEquals(5, app.getSharedPreferences("AlbumPrefs", Context.MODE_PRIVATE).getInt(ApplicationProperties.adCounterPref, 0));
		assertEquals(1, viewerOf("Wedding").app.getAdCounter());
	}

	@Test
	public void albumWithoutFolderOrNameHasNoPages() {
		// Gone has no folder and the empty name has no folder to look for, so both give an empty
		// list and no pages.
		assertEquals(0, ((ViewPager) viewerOf("Gone").findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals(0, ((ViewPager) viewerOf("").findViewById(R.id.pager)).getAdapter().getCount());
	}
}
