/*
 * Replacement for the image cropper library's activity, which is not served here: asks for an
 * image (ACTION_GET_CONTENT), writes it as a JPEG file in the cache folder and returns that file's
 * Uri with RESULT_OK, or the error with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE. It does no cropping.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		try {
			Bitmap bitmap;
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				bitmap = BitmapFactory.decodeStream(in);
			}
			File file = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
			try (OutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		} catch (Exception e) {
			setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.ERROR_EXTRA, e));
		}
		finish();
	}
}
