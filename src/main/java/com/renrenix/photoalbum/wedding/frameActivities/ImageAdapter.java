/*
 * Supplies a grid with frame thumbnails from a fixed array of drawable resource ids. The count is
 * the array length, and each item id is the resource id itself, which SelectFrameActivity stores
 * as the chosen frame. getView reuses or inflates a frame_item row, decodes the resource at
 * one-fifth size and shows it scaled to a fixed width.
 */
package com.renrenix.photoalbum.wedding.frameActivities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renrenix.photoalbum.wedding.R;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * There is one entry, so getCount returns 1 and only position 0 is valid.
     */
    private Integer[] mThumbIds = { R.drawable.frame1 };
    /**
     * Thumbnail width in pixels. The height follows the decoded aspect ratio, so a 200x150 decode
     * is shown at 150 x 150*150/200 = 112 after integer division.
     */
    private static int WIDTH_SHOW = 150;
    private static int HEIGHT_SHOW = 130;

    public ImageAdapter(Context c) {
      this.mContext=c;
    }

    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        // Returns the drawable id rather than the position, and the grid passes it as the click
        // id.
        return mThumbIds[position];
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // A row is inflated only when the grid has no recycled row to reuse.
        if(view == null) {
            LayoutInflater inflater=LayoutInflater.from(mContext);
            view=inflater.inflate(R.layout.frame_item, null);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.frame_image);
        Bitmap bitmap = null;

        BitmapFactory.Options options=new BitmapFactory.Options();
        // Decodes at 1/5 of each dimension, so 1000x750 becomes 200x150 before the final scale.
        options.inSampleSize = 5;

        bitmap = BitmapFactory.decodeResource(mContext.getResources(), mThumbIds[position],options);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if(height > width){
            width = HEIGHT_SHOW;
            height = HEIGHT_SHOW * bitmap.getWidth() / bitmap.getHeight();
        }

        // Thumbnails always use a fixed width and keep the aspect ratio
        imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, WIDTH_SHOW,
                WIDTH_SHOW * bitmap.getHeight() / bitmap.getWidth(), false));
        return view;
    }
}
