/*
 * Lets the user get a photo from a camera app or from any app that returns image content. It then
 * passes the photo's Uri to the shared application object and opens SelectFrameActivity. For the
 * camera path, the target file Uri is chosen before capture starts and kept in mImageCaptureUri.
 * That field is written to and read back from the instance state, so it survives the activity
 * being recreated while the camera runs. The request code decides which branch handles the result.
 */
package com.renrenix.photoalbum.wedding.frameActivities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renrenix.photoalbum.wedding.PhotoAlbumApplication;
import com.renrenix.photoalbum.wedding.R;

import java.io.File;

public class PhotoSelectionActivity extends Activity implements OnClickListener {

	private static final int PICK_FROM_CAMERA = 1;
	private static final int PICK_FROM_GALLERY = 2;
	PhotoAlbumApplication app;
	/**
	 * Camera output target: set in onClick, restored in onRestoreInstanceState and read in
	 * onActivityResult.
	 */
	private Uri mImageCaptureUri;
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed picks return here and leave the shared state unchanged.
		if (resultCode != RESULT_OK) return;
		
		Intent imageIntent = new Intent(getApplicationContext(), SelectFrameActivity.class);
		
		switch (requestCode) {
			
			case PICK_FROM_CAMERA:
				// The camera result Intent is not read; the photo is at the file Uri chosen when
				// the capture was launched.
				app.setSelectedImageUri(mImageCaptureUri);
				app.setFromCamera(true);
				startActivity(imageIntent);				
				
			break;
			case PICK_FROM_GALLERY:		
				// For the gallery path, the picked content Uri comes in the result Intent's data.
				mImageCaptureUri = data.getData();
				app.setSelectedImageUri(mImageCaptureUri);
				app.setFromCamera(false);
				startActivity(imageIntent);				
				
			break;
		}

		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.takePhoto:
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);	    			
    			
    			// Captures go to a temp folder on external storage, which is created on first use.
    			File temp=new File(Environment.getExternalStorageDirectory() + "/Wedding Album Maker/temp");
    			if (!temp.exists()) {
    				temp.mkdirs();
    			}
    			// The millisecond timestamp gives each capture its own file name.
    			File imgFile = new File(temp, "WeddingPhoto"+ String.valueOf(System.currentTimeMillis()) +".jpg");
    			mImageCaptureUri = Uri.fromFile(imgFile);

    			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);  			
    			try {
    				intent.putExtra("return-data", true);  				
    				startActivityForResult(intent, PICK_FROM_CAMERA);    				
    			} catch (ActivityNotFoundException e) {
    				// With no camera app, the error is only logged and no result arrives.
    				e.printStackTrace();
    			}	
				break;
				
			case R.id.selectPhoto:
				intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);

                // The chooser lets the user pick among the apps that can return an image.
                startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_GALLERY);				
				break;
				
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		
		setContentView(R.layout.photoselection);
		
		app = (PhotoAlbumApplication) getApplication();
		
		ImageView takePhoto = (ImageView) findViewById(R.id.takePhoto);
		takePhoto.setOnClickListener(this);
		
		ImageView selectPhoto = (ImageView) findViewById(R.id.selectPhoto);
		selectPhoto.setOnClickListener(this);
		
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The key is present only when a camera Uri existed at save time.
		if (savedInstanceState.containsKey("cameraImageUri"))
			mImageCaptureUri = Uri.parse(savedInstanceState.getString("cameraImageUri")); 
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Nothing is saved before a capture has been started.
		if (mImageCaptureUri != null) {
			outState.putString("cameraImageUri", mImageCaptureUri.toString());
		}
	}


    
}
