/*
 * Replacement for the image cropper library, which is not served here: the called members only.
 * Its activity lets the user pick an image and hands it back as a JPEG file in the cache folder;
 * it does no cropping.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
	public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
	public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
	static final String ERROR_EXTRA = "CROP_IMAGE_ERROR";

	public static ActivityBuilder activity() {
		return new ActivityBuilder();
	}

	public static ActivityResult getActivityResult(Intent data) {
		return data == null ? null
				: new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(ERROR_EXTRA));
	}

	public static final class ActivityBuilder {
		public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
			return this;
		}

		public void start(Activity activity) {
			activity.startActivityForResult(new Intent(activity, CropImageActivity.class),
					CROP_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}

	public static final class ActivityResult {
		private final Uri uri;
		private final Exception error;

		ActivityResult(Uri uri, Exception error) {
			this.uri = uri;
			this.error = error;
		}

		public Uri getUri() {
			return uri;
		}

		public Exception getError() {
			return error;
		}
	}
}
