/*
 * Shows frame thumbnails in a grid and records the tapped one in the shared application object.
 * When opened with CHANGE_FRAME true, it only records the frame and closes. Otherwise it also
 * opens EditImageActivity. Both steps run on a worker thread that dismisses the progress dialog
 * and finishes the activity.
 */
package com.renrenix.photoalbum.wedding.frameActivities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.renrenix.photoalbum.wedding.PhotoAlbumApplication;
import com.renrenix.photoalbum.wedding.R;

public class SelectFrameActivity extends Activity{

	// check whether only the frame is being changed
	boolean changeframe = false;
		
	PhotoAlbumApplication app;
	ProgressDialog progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frames);
		
		app = (PhotoAlbumApplication)getApplication();		
		
		// Defaults to false, which means the full pick-then-edit flow.
		changeframe = getIntent().getBooleanExtra("CHANGE_FRAME", false);
		GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new ImageAdapter(this));

        gridview.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	progress = ProgressDialog.show(SelectFrameActivity.this, "", "Loading...", true);
            	// id is the frame's drawable resource id, because ImageAdapter.getItemId returns
            	// it.
            	app.setFrameId(id);
            	
            	new Thread(new Runnable() {
					
					@Override
					public void run() {
						progress.dismiss();
						
						// When only the frame is changed, no new screen is started and this one
						// just finishes.
						if (changeframe == false) {
							Intent editphoto = new Intent(getApplicationContext(), EditImageActivity.class);
							startActivity(editphoto);
						}
						finish();
						
					}
				}).start();
            	
            	
            }
        });
		
	}

}
