/*
 * Checks the home screen's promo strip against a feed served by a separate Java process, and the
 * thank-you dialog shown from the fifth launch on. Each homeWithFeed call writes the feed file and
 * starts the server on the test's class path. It then waits for the server's ready line, builds
 * the home screen, drains the main looper so the fetched feed is applied, and stops the server.
 */
package com.renrenix.photoalbum.wedding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;


@RunWith(RobolectricTestRunner.class)
public class HomePromoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void fetchFeedInLine() {
		// Runs the home screen's AsyncTask work at once when it is submitted instead of leaving it
		// queued, so the feed is fetched during setup.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	/** Starts the home screen while the feed replacement, in a process of its own, serves this feed. */
	MainActivity homeWithFeed(String feed) throws Exception {
		// The server is given the temporary root and serves the feed from this file under apps.
		File apps = folder.newFolder("apps");
		Files.write(new File(apps, "WeddingAlbum_getAppDetails.php").toPath(), feed.getBytes("UTF-8"));
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "albumhost.FeedServer",
				System.getProperty("javax.net.ssl.trustStore"), folder.getRoot().getPath()).start();
		try {
			// It prints a line once it serves.
			new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			return home;
		} finally {
			// Stopped and awaited even when setup throws, so no server outlives the test.
			server.destroy();
			server.waitFor();
		}
	}

	String text(MainActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void feedFillsTheStripAndASlotOpensItsApp() throws Exception {
		// The title is trimmed and the colors come without a leading #. Only two data entries
		// arrive, so slots 1 and 2 take them and slot 3 keeps its default name.
		MainActivity home = homeWithFeed("{\"canShowAd\":\"Y\",\"adTitle\":\" Our picks \",\"TopBgColor\":\"112233\","
				+ "\"BottomBGColor\":\"445566\",\"data\":[{\"appname\":\"Alpha\",\"appurl\":\"market://details?id=alpha\",\"appicon\":\"\"},"
				+ "{\"appname\":\"Beta\",\"appurl\":\"market://details?id=beta\",\"appicon\":\"\"}]}");
		assertEquals("Our picks", text(home, R.id.tvAdTitle));
		assertEquals(Color.parseColor("#112233"), ((ColorDrawable) home.findViewById(R.id.topLayout).getBackground()).getColor());
		assertEquals(Color.parseColor("#445566"), ((ColorDrawable) home.findViewById(R.id.bottomLayout).getBackground()).getColor());
		assertEquals("Alpha", text(home, R.id.moreapp_tv1));
		assertEquals("Beta", text(home, R.id.moreapp_tv2));
		assertEquals("More Apps", text(home, R.id.moreapp_tv3));

		home.findViewById(R.id.moreapp2).performClick();
		Intent slot = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, slot.getAction());
		assertEquals("market://details?id=beta", slot.getDataString());
		// Slot 6 got no feed entry and still opens the default developer search.
		home.findViewById(R.id.moreapp6).performClick();
		assertEquals("market://search?q=pub:" + ApplicationProperties.developername,
				shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void feedThatIsNotJsonLeavesTheStripAsLaidOut() throws Exception {
		// A body that is not JSON changes nothing: the default title and slot names stay and no
		// background is set.
		MainActivity home = homeWithFeed("<html>Service unavailable</html>");
		assertEquals("More Apps", text(home, R.id.tvAdTitle));
		assertEquals("More Apps", text(home, R.id.moreapp_tv1));
		assertNull(home.findViewById(R.id.topLayout).getBackground());
	}

	@Test
	public void thankYouDialogFromTheFifthLaunchOn() {
		PhotoAlbumApplication app = (PhotoAlbumApplication) RuntimeEnvironment.getApplication();
		// The runner's start has already run; with 4 stored, a home screen shows no dialog, and
		// the next onCreate makes this the fifth launch.
		app.getSharedPreferences("AlbumPrefs", Context.MODE_PRIVATE).edit().putInt("appcounter", 4).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());

		app.onCreate();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The rate button opens this package's market page.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnrateapp).performClick();
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
	}
}
