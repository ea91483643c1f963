/*
 * Shows a saved album image, sized to the screen height; the image's file path arrives in the
 * IMAGE_DATA extra. The screen offers delete, share and add actions. Delete asks for confirmation,
 * removes the file and closes. Share sends the file with a store link to any app that accepts
 * image/jpeg. Add opens the cropper; a successful crop hands its Uri to the shared application
 * object, opens EditImageActivity and closes this screen.
 */
package com.renrenix.photoalbum.wedding.frameActivities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrenix.photoalbum.wedding.PhotoAlbumApplication;
import com.renrenix.photoalbum.wedding.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class PreviewActivity extends Activity {
	ImageView image;
	Bitmap bitmap;
	ImageButton deleteBtn, shareBtn;
	AlertDialog rateDialog;
	PhotoAlbumApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);

		app = (PhotoAlbumApplication)getApplication();
		image = (ImageView) findViewById(R.id.image);
		deleteBtn = (ImageButton) findViewById(R.id.deleteBtn);
		shareBtn = (ImageButton) findViewById(R.id.shareBtn);
		
		// imageUrl is the file path used for decoding, deleting and sharing.
		imageUrl = getIntent().getStringExtra("IMAGE_DATA");
			
		// This message is shown each time the screen is created, before the image is loaded.
		Toast.makeText(this, "Successfully added in album", Toast.LENGTH_LONG).show();

		System.gc();
		int newHeight = 0, newWidth = 0;
		try {
	        bitmap = BitmapFactory.decodeFile(imageUrl);
	        
	        DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        // Only the height is taken from the display; the width is derived from it later.
	        newHeight = metrics.heightPixels;
	        
	        // decodeFile returns null when the file is missing or is not a decodable image, and
	        // the screen then closes with a message.
	        if (bitmap == null) {
		        Toast.makeText(this, "Failed to load image!", Toast.LENGTH_LONG).show();
		        finish();
		        return;
	        }
		}catch (Exception e) {
			Toast.makeText(this, "Failed to load image!", Toast.LENGTH_LONG).show();
	        finish();
	        return;
 		}

		// Fit the image to the screen height, keeping its aspect ratio
		newWidth = bitmap.getWidth() * newHeight / bitmap.getHeight();
		// For an 800x600 bitmap on a 1920-pixel-high screen, the width is 800*1920/600 = 2560, so
		// the view can be wider than the screen.
		image.getLayoutParams().width = newWidth;
		image.getLayoutParams().height = newHeight;

		image.setImageBitmap(bitmap);
		
		deleteBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try{
					AlertDialog.Builder dialog = new AlertDialog.Builder(PreviewActivity.this);
					dialog.setTitle("Confirm delete").setMessage("Are you sure you want to delete this photo?")
	                .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                      public void onClick(DialogInterface dialogOk, int id) {
	                    	  
	                    	  // Deletes the file behind imageUrl and then closes the preview.
	                    	  File f = new File(imageUrl);
							  f.delete();							  
		                      finish();
	                      }
	                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
	                	
	                    public void onClick(DialogInterface dialog, int id) {
	                              // "No" only closes the dialog.
	                              dialog.cancel();
	                } });
					
					dialog.create().show();
				}catch(Exception e){
					
				}
			}			
		});
		
		shareBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try { 
					Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND); 					
					sharingIntent.setType("image/jpeg");
					// The stream is a file Uri built from the same path shown on screen.
					sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUrl)));
					
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out Wedding Album Maker");
					// The text carries an HTML link to this app's store page, built from the
					// running package name.
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml("<a href='market://details?id=" + getApplicationContext().getPackageName() + "'>Wedding Album Maker</a>"));
					startActivity(sharingIntent);			
				} catch(Exception ex) {
					ex.printStackTrace();
				}					
			}
		});
		View addBtn = findViewById(R.id.addBtn);
		addBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The cropper's result comes back to onActivityResult with
				// CROP_IMAGE_ACTIVITY_REQUEST_CODE.
				CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(PreviewActivity.this);
				
			}
		});
	}
	
	String imageUrl;
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both success and the cropper's error code pass, so the error can be reported; every
		// other code ends here.
		if (resultCode != RESULT_OK && resultCode != CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) return;
		
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			
				CropImage.ActivityResult result = CropImage.getActivityResult(data);			
				if (resultCode == RESULT_OK) {
					// The cropped image's Uri becomes the shared selection before
					// EditImageActivity starts, and this preview then finishes.
					app.setSelectedImageUri(result.getUri());
					Intent editIntent = new Intent(getApplicationContext(), EditImageActivity.class);
					startActivity(editIntent);
					finish();
				} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
					Exception error = result.getError();
					// On error only a message is shown, and the preview stays open.
					Toast.makeText(this, "Cropping failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
				}				
		}		
	}

}
