package com.renrenix.photoalbum.wedding;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenix.photoalbum.wedding.master.AlbumMst;

/**
 * Lists the albums, newest first, each with its cover page where one was chosen; a tap makes that
 * album the current one and opens its pictures full screen.
 */
public class ShowAlbumListActivity extends ListActivity {

	PhotoAlbumApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (PhotoAlbumApplication) getApplication();
		setListAdapter(new ArrayAdapter<AlbumMst>(this, android.R.layout.simple_list_item_1,
				new AlbumMst(getApplicationContext()).getAlbumList()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				AlbumMst album = getItem(position);
				row.setText(album.getAlbumName());
				int cover = album.getCoverpageid() < 0 ? 0 : CoverPageSelectionActivity.COVER_PAGES[album.getCoverpageid()];
				row.setCompoundDrawablesWithIntrinsicBounds(cover, 0, 0, 0);
				return row;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		AlbumMst album = (AlbumMst) l.getItemAtPosition(position);
		app.setCurrentSelectedAlbumName(album.getAlbumName());
		app.setCurrentSelectedAlbumId(album.getAlbumid());
		// FullScreenViewActivity reads the album's name back from AlbumPrefs.
		getSharedPreferences("AlbumPrefs", MODE_PRIVATE).edit()
				.putString(ApplicationProperties.CurrentSelectedAlbumName, album.getAlbumName()).commit();
		startActivity(new Intent(getApplicationContext(), FullScreenViewActivity.class));
	}
}
