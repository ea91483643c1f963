/*
 * Builds the framed picture the user saves into the current album. The photo comes from the
 * application's selected Uri and the frame from its stored frame id. onResume repaints the frame
 * on every return, so a frame picked after Change frame shows here. Saving decodes both, draws the
 * photo under the frame, writes a JPEG into the album's folder, inserts its albumphoto row and
 * hands the file path to the preview as IMAGE_DATA.
 */
package com.renrenix.photoalbum.wedding.frameActivities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrenix.photoalbum.wedding.ApplicationProperties;
import com.renrenix.photoalbum.wedding.PhotoAlbumApplication;
import com.renrenix.photoalbum.wedding.R;
import com.renrenix.photoalbum.wedding.master.AlbumPhotoMst;
import com.renrenix.photoalbum.wedding.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the selected photo inside the chosen frame. Change frame picks another frame; save writes
 * photo and frame as one JPEG into the current album's folder, records it and opens the preview.
 */
public class EditImageActivity extends Activity {

	PhotoAlbumApplication app;
	ImageView frame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_image);

		app = (PhotoAlbumApplication) getApplication();
		((ImageView) findViewById(R.id.photo)).setImageURI(app.getSelectedImageUri());
		frame = (ImageView) findViewById(R.id.frame);

		findViewById(R.id.changeFrameBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent selectFrame = new Intent(getApplicationContext(), SelectFrameActivity.class);
				// With this flag the frame screen only stores the new choice and finishes, so this
				// editor stays open beneath it.
				selectFrame.putExtra("CHANGE_FRAME", true);
				startActivity(selectFrame);
			}
		});
		findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SelectFrameActivity stores a changed frame in the application before it finishes.
		frame.setImageResource((int) app.getFrameId());
	}

	void save() {
		try {
			Bitmap photo;
			try (InputStream in = getContentResolver().openInputStream(app.getSelectedImageUri())) {
				photo = BitmapFactory.decodeStream(in);
			}
			Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), (int) app.getFrameId());
			// The picture takes the frame's size: the photo is stretched to it, the frame drawn on top.
			Bitmap picture = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(picture);
			// A null source rectangle takes the whole photo and scales it into the full frame
			// size, so a 40 by 30 photo is stretched, not cropped, to the frame's width and
			// height.
			canvas.drawBitmap(photo, null, new Rect(0, 0, picture.getWidth(), picture.getHeight()), null);
			// Drawn second so that the frame lies over the photo.
			canvas.drawBitmap(frameBitmap, 0, 0, null);

			// The millisecond time keeps one save's name apart from the next; if the album's
			// folder is missing, the stream throws and the catch below reports it.
			File file = new File(CommonUtils.getAlbumDirectory(app.getCurrentSelectedAlbumName()),
					"WeddingPhoto" + System.currentTimeMillis() + ".jpg");
			try (OutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}

			AlbumPhotoMst albumPhoto = new AlbumPhotoMst(getApplicationContext());
			albumPhoto.setAlbumid(app.getCurrentSelectedAlbumId());
			albumPhoto.setPhotolocation(file.getAbsolutePath());
			albumPhoto.setAddeddate(ApplicationProperties.getCurrentDate());
			// The frame is recorded as the decimal text of its resource id.
			albumPhoto.setFrametype(String.valueOf(app.getFrameId()));
			albumPhoto.insertPhotoInAlbum();

			Intent preview = new Intent(getApplicationContext(), PreviewActivity.class);
			preview.putExtra("IMAGE_DATA", file.getAbsolutePath());
			startActivity(preview);
			finish();
		} catch (Exception e) {
			// Any failure, such as a photo that fails to decode, leaves the user on this screen
			// with a toast; the row is inserted only after the file is written.
			Toast.makeText(this, "Failed to save image!", Toast.LENGTH_LONG).show();
		}
	}
}
