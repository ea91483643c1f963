/*
 * Walks the photo flow screen by screen: cover choice, picking a photo by camera or gallery,
 * choosing a frame, saving the framed picture, and the preview's share, add and delete. Screens
 * hand state on through the application object (current album, selected Uri, frame id, camera
 * flag). Each test therefore sets that state directly and checks what the next screen receives,
 * mostly as the next started intent. MediaProvider is registered under the media authority so that
 * the camera path gets a Uri.
 */
package com.renrenix.photoalbum.wedding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.renrenix.photoalbum.wedding.frameActivities.EditImageActivity;
import com.renrenix.photoalbum.wedding.frameActivities.PhotoSelectionActivity;
import com.renrenix.photoalbum.wedding.frameActivities.PreviewActivity;
import com.renrenix.photoalbum.wedding.frameActivities.SelectFrameActivity;
import com.renrenix.photoalbum.wedding.master.AlbumMst;
import com.renrenix.photoalbum.wedding.util.CommonUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {

	PhotoAlbumApplication app = (PhotoAlbumApplication) RuntimeEnvironment.getApplication();

	/** Writes a plain picture of this size, as JPEG or PNG after the file's name. */
	static File image(File file, int width, int height) throws Exception {
		try (OutputStream out = new FileOutputStream(file)) {
			// A blank bitmap of the given size, so only its dimensions tell pictures apart; it is
			// PNG when the name ends in .png, otherwise JPEG at quality 90.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(
					file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	static String startedClass(Activity activity) {
		// Takes the next started intent off the activity's queue, so each call sees a later start.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** A created album with its folder, made the current one as the home screen does. */
	void currentAlbum(String name) {
		AlbumMst album = AppStartTest.createAlbum(name);
		CommonUtils.createAlbumDirectory(name);
		app.setCurrentSelectedAlbumName(name);
		// The id is read back by name so it matches the row just created.
		app.setCurrentSelectedAlbumId(album.getAlbumidByName(name));
	}

	@Test
	public void coverTapIsStoredForTheAlbumThenPhotoSelectionOpens() {
		currentAlbum("Beach");
		CoverPageSelectionActivity covers = Robolectric.buildActivity(CoverPageSelectionActivity.class).setup().get();
		GridView grid = covers.findViewById(R.id.gridview);
		// Position 1 taps the second cover; it must be stored for the album and in the
		// application, and the cover screen must finish after opening photo selection.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		assertEquals(1, new AlbumMst(app).getAlbumList().get(0).getCoverpageid());
		assertEquals(1, app.getCurrentSelectedCoverPageId());
		assertEquals(PhotoSelectionActivity.class.getName(), startedClass(covers));
		assertTrue(covers.isFinishing());
	}

	/** Stands in for the media provider, which gives the camera a content Uri for its file. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Every call gets the same image content Uri under EXTRA_STREAM, whatever the method.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		/**
		 * Returning true marks the provider as loaded; the other operations return nothing.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void cameraAndGalleryResultsReachTheFrameScreen() {
		// Registered under the media authority before the selection screen starts, so calls to
		// that authority reach this provider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		PhotoSelectionActivity select = Robolectric.buildActivity(PhotoSelectionActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(select);
		select.findViewById(R.id.takePhoto).performClick();
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		// The camera result carries no data; the selected Uri must instead be a file in the app
		// root's temp folder, with the camera flag set.
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Wedding Album Maker/temp"),
				new File(app.getSelectedImageUri().getPath()).getParentFile());
		assertTrue(app.isFromCamera());
		assertEquals(SelectFrameActivity.class.getName(), startedClass(select));

		select.findViewById(R.id.selectPhoto).performClick();
		Intent gallery = shadow.getNextStartedActivityForResult().intent;
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The gallery result's data Uri becomes the selection as it is and clears the camera flag.
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, app.getSelectedImageUri());
		assertFalse(app.isFromCamera());
		assertEquals(SelectFrameActivity.class.getName(), startedClass(select));
	}

	SelectFrameActivity tapFrame(Intent intent) throws Exception {
		SelectFrameActivity frames = Robolectric.buildActivity(SelectFrameActivity.class, intent).setup().get();
		GridView grid = frames.findViewById(R.id.gridview);
		// Taps the first frame, which the next test expects to be frame1; the wait that follows
		// lasts at most 100 rounds of 50 ms, five seconds.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, grid.getAdapter().getItemId(0));
		// The choice is handed on from a thread of its own.
		for (int i = 0; i < 100 && !frames.isFinishing(); i++) {
			Thread.sleep(50);
		}
		// Drains the main looper so any work posted back from that thread has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(frames.isFinishing());
		return frames;
	}

	@Test
	public void frameTapOpensTheEditorOrOnlyFinishesWhenChangingTheFrame() throws Exception {
		// A plain start stores frame1 and opens the editor; with CHANGE_FRAME the screen finishes
		// without starting anything.
		SelectFrameActivity frames = tapFrame(new Intent());
		assertEquals(R.drawable.frame1, app.getFrameId());
		assertEquals(EditImageActivity.class.getName(), startedClass(frames));

		frames = tapFrame(new Intent().putExtra("CHANGE_FRAME", true));
		assertNull(shadowOf(frames).getNextStartedActivity());
	}

	@Test
	public void editorChangesFrameAndSavesPhotoInFrameIntoTheAlbum() throws Exception {
		currentAlbum("Beach");
		// A 40 by 30 photo and frame1, the state the frame screen would leave behind.
		app.setSelectedImageUri(Uri.fromFile(image(new File(app.getCacheDir(), "photo.jpg"), 40, 30)));
		app.setFrameId(R.drawable.frame1);
		EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();

		editor.findViewById(R.id.changeFrameBtn).performClick();
		Intent change = shadowOf(editor).getNextStartedActivity();
		assertEquals(SelectFrameActivity.class.getName(), change.getComponent().getClassName());
		assertTrue(change.getBooleanExtra("CHANGE_FRAME", false));

		// Saving must open the preview with a path in Beach's folder.
		editor.findViewById(R.id.saveBtn).performClick();
		Intent preview = shadowOf(editor).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		File saved = new File(preview.getStringExtra("IMAGE_DATA"));
		assertEquals(CommonUtils.getAlbumDirectory("Beach"), saved.getParentFile());
		// Photo and frame are one picture of the frame's size.
		assertEquals(BitmapFactory.decodeResource(app.getResources(), R.drawable.frame1).getWidth(),
				BitmapFactory.decodeFile(saved.getPath()).getWidth());
		// Flags 0 is OPEN_READWRITE; the row is found by the saved path, bound as an argument, and
		// must belong to the current album.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DatabaseHandler.DATABASE_NAME).getPath(), null, 0);
		Cursor row = db.rawQuery("SELECT albumid FROM albumphoto WHERE photolocation = ?", new String[] { saved.getPath() });
		assertTrue(row.moveToFirst());
		assertEquals(app.getCurrentSelectedAlbumId(), row.getInt(0));
		db.close();
		// The editor finishes after handing over to the preview.
		assertTrue(editor.isFinishing());
	}

	PreviewActivity preview(File file) {
		// The preview learns its file only from the IMAGE_DATA extra.
		return Robolectric.buildActivity(PreviewActivity.class, new Intent().putExtra("IMAGE_DATA", file.getPath())).setup().get();
	}

	@Test
	public void previewSharesAndAddsAnotherFromTheCropper() throws Exception {
		File saved = image(new File(app.getFilesDir(), "saved.jpg"), 30, 40);
		PreviewActivity preview = preview(saved);
		preview.findViewById(R.id.shareBtn).performClick();
		Intent share = shadowOf(preview).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Sharing sends the saved file's Uri as the stream.
		assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

		preview.findViewById(R.id.addBtn).performClick();
		Intent cropRequest = shadowOf(preview).getNextStartedActivityForResult().intent;
		assertEquals(CropImageActivity.class.getName(), cropRequest.getComponent().getClassName());
		Uri cropped = Uri.fromFile(image(new File(app.getCacheDir(), "cropped.jpg"), 12, 8));
		// The cropper's result Uri becomes the new selection, the editor opens for it and the
		// preview finishes.
		shadowOf(preview).receiveResult(cropRequest, Activity.RESULT_OK, new Intent().setData(cropped));
		assertEquals(cropped, app.getSelectedImageUri());
		assertEquals(EditImageActivity.class.getName(), startedClass(preview));
		assertTrue(preview.isFinishing());
	}

	@Test
	public void previewDeletesAfterConfirmingAndClosesOnAMissingFile() throws Exception {
		File saved = image(new File(app.getFilesDir(), "saved.jpg"), 30, 40);
		PreviewActivity preview = preview(saved);
		preview.findViewById(R.id.deleteBtn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Drains the main looper after the confirmation; then the file must be gone and the
		// preview finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(saved.exists());
		assertTrue(preview.isFinishing());

		// A second preview of the now missing file must finish straight away.
		assertTrue(preview(saved).isFinishing());
	}
}
