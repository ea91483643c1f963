/*
 * Shows the COVER_PAGES drawables in a grid and turns a tap into the current album's cover choice.
 * The tapped position is written to the database row of the application's current album id and
 * also kept in the application as the current cover id. Photo selection then opens and this screen
 * finishes. The current album id must be set before this screen starts, since the update is keyed
 * by it.
 */
package com.renrenix.photoalbum.wedding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.renrenix.photoalbum.wedding.frameActivities.PhotoSelectionActivity;
import com.renrenix.photoalbum.wedding.master.AlbumMst;

/**
 * Grid of cover pages; tapping one stores it as the current album's cover, then opens the photo
 * selection for the album's first photo.
 */
public class CoverPageSelectionActivity extends Activity {

	/** The cover pages; an album's coverpageid is an index into this array, -1 for none. */
	static final int[] COVER_PAGES = { R.drawable.cover1, R.drawable.cover2 };

	PhotoAlbumApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coverpages);

		app = (PhotoAlbumApplication) getApplication();

		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new BaseAdapter() {
			public int getCount() {
				return COVER_PAGES.length;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled view is reused as it is; the cast holds because every view this
				// adapter hands out is an ImageView.
				ImageView imageView = convertView == null ? new ImageView(CoverPageSelectionActivity.this) : (ImageView) convertView;
				imageView.setImageResource(COVER_PAGES[position]);
				return imageView;
			}
		});

		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				AlbumMst album = new AlbumMst(getApplicationContext());
				album.setAlbumid(app.getCurrentSelectedAlbumId());
				// The grid position doubles as the cover index stored for the album, so tapping
				// the second cover stores 1.
				album.setCoverpageid(position);
				album.updateAlbumCoverPage();
				app.setCurrentSelectedCoverPageId(position);

				startActivity(new Intent(getApplicationContext(), PhotoSelectionActivity.class));
				finish();
			}
		});
	}
}
