/* Replacement for the image cropper library's view, which is not served here: only its Guidelines. */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
	public enum Guidelines {
		ON
	}
}
