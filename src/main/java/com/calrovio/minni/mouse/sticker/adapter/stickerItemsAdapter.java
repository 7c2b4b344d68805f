/*
 * Supplies sticker images to an AdapterView through the BaseAdapter contract, loading each one
 * from an asset folder chosen with setpath. The caller sets the folder with setpath and passes
 * file names to addList, which replaces the current items and refreshes the view; getView then
 * joins path and file name into an assets URI for Universal Image Loader. Row views are reused
 * through a ViewHolder kept in the view's tag, and each image view is tagged with its file name.
 * items stays null until addList runs, and getCount calls size on it, so addList must come before
 * the adapter is first queried.
 */
package com.calrovio.minni.mouse.sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calrovio.minni.mouse.sticker.R;
import com.calrovio.minni.mouse.sticker.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class stickerItemsAdapter extends BaseAdapter {

    private List<String> items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    Context context;
    DisplayImageOptions options = Constants.optionsadapter;
    int pos;
    String path;

    public stickerItemsAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values; callers reach the file names through getList
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is passed in; in both cases the holder is
        // then read back from the view tag below.
        if (view == null) {

            holder = new ViewHolder();

            view = inflater.inflate(R.layout.sticker_item,
                    null);
            holder.image = view.findViewById(R.id.ivSticker);
            view.setTag(holder);
        }

        // Logs, at error level, the full asset URI of every row that is bound.
        Log.e("Shape Path", "assets://" + path + "/" + items.get(position));
        holder = (ViewHolder) view.getTag();
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), holder.image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {


            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {


            }

            @Override
            public void onLoadingCancelled(String s, View view) {


            }
        });
        // The file name tag on the image view lets whoever holds that view find out which sticker
        // it shows through getTag.
        holder.image.setTag(items.get(position));
        return view;
    }

    static class ViewHolder {
        public ImageView image;

    }

    /**
     * Empties the list in place without notifying the view; a null or already empty list is left
     * as it is.
     */
    public void clear() {
        if (items != null && items.size() > 0)
            items.clear();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter what the adapter
     * shows.
     */
    public List<String> getList() {
        return items;
    }

    public void addList(List<String> list) {

        // A non-empty list is cleared and reused, while a null or empty one is replaced by a new
        // ArrayList, so items is never null after this call; the new names are then appended and
        // the view refreshed.
        if (items != null && items.size() > 0)
            items.clear();
        else {
            items = new ArrayList<String>();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    /**
     * Should be set before rows are bound; a null path is concatenated as the text "null" in the
     * asset URI.
     */
    public void setpath(String path) {
        this.path = path;
    }

    /**
     * Stores the index only; the view is not refreshed.
     */
    public void setSel(int posS) {
        this.pos = posS;

    }


}
