/*
 * Gives a pager one page per image path, with the page view itself as the key: instantiateItem
 * inflates the page, decodes the file at that position into imgDisplay and adds it to the
 * container, isViewFromObject compares that view by identity, and destroyItem removes the same
 * view.
 */
package com.renrenix.photoalbum.wedding.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrenix.photoalbum.wedding.R;

import java.util.ArrayList;

/**
 * One full-screen page per image path, in the list's order.
 */
public class FullScreenImageAdapter extends PagerAdapter {

	private final Activity _activity;
	private final ArrayList<String> _imagePaths;

	public FullScreenImageAdapter(Activity activity, ArrayList<String> imagePaths) {
		_activity = activity;
		_imagePaths = imagePaths;
	}

	@Override
	public int getCount() {
		return _imagePaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without attaching, so the page itself is returned here and is added to the
		// container only once, below.
		View page = LayoutInflater.from(_activity).inflate(R.layout.layout_fullscreen_image, container, false);
		ImageView imgDisplay = (ImageView) page.findViewById(R.id.imgDisplay);
		// A file that cannot be decoded gives a null bitmap and so a blank page.
		imgDisplay.setImageBitmap(BitmapFactory.decodeFile(_imagePaths.get(position)));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
