package com.renrenix.photoalbum.wedding;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app in Robolectric, its host here, and prints what the home screen shows. Not part of
 * the test suite: the README's start command runs it alone (mvn -q test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// The promo feed is fetched in line, so the strip shows what the feed server sent, if it runs.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + home.getTitle() + " ==");
		print(home.findViewById(android.R.id.content), "");
	}

	static void print(View view, String indent) {
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof Button) {
			System.out.println(indent + "button \"" + ((Button) view).getText() + "\"");
		} else if (view instanceof TextView) {
			System.out.println(indent + "text \"" + ((TextView) view).getText() + "\"");
		} else if (view instanceof ImageView) {
			System.out.println(indent + (view.hasOnClickListeners() ? "image control " : "image ") + id);
		} else if (view.getBackground() instanceof ColorDrawable) {
			System.out.println(indent + id + String.format(" #%06X", ((ColorDrawable) view.getBackground()).getColor() & 0xFFFFFF));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
