/*
 * Fills RecyclerView rows with sticker thumbnails loaded by Universal Image Loader from the app's
 * assets/sticker folder, one file name per row, and gives one selected row a distinct background.
 * A tap reports the position to the listener, stores it in pos and rebinds all rows; setSel sets
 * pos from outside without calling the listener. The shared ImageLoader singleton is initialised
 * in the constructor, so image display works once an instance has been built.
 */
package com.calrovio.minni.mouse.sticker.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrovio.minni.mouse.sticker.Interface.stickersMenuItemClickListener;
import com.calrovio.minni.mouse.sticker.R;
import com.calrovio.minni.mouse.sticker.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class StickersMenuAdapter extends RecyclerView.Adapter<StickersMenuAdapter.MenuViewHolder> {
    private List<String> BottomMenuList;
    Context context;
    stickersMenuItemClickListener listener;
    int pos = -1;
    private ImageLoader imageLoader;
    /**
     * Options come from a shared static in Constants, so every adapter using optionsadapter
     * displays images the same way.
     */
    DisplayImageOptions options = Constants.optionsadapter;

    public StickersMenuAdapter(Context ctx, List<String> menuList, stickersMenuItemClickListener listener) {
        BottomMenuList = menuList;
        context = ctx;
        this.listener = listener;
        imageLoader = ImageLoader.getInstance();
        // stickerItemsAdapter only calls getInstance without init, so an init such as this one has
        // to run before that adapter displays images.
        imageLoader.init(ImageLoaderConfiguration.createDefault(ctx));

    }


    public class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout iv_bg;


        public MenuViewHolder(View v) {
            super(v);
            this.imageView = v.findViewById(R.id.iv_image);
            this.iv_bg = v.findViewById(R.id.iv_bg);
        }


    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_stickers, parent, false);
        final MenuViewHolder mViewHolder = new MenuViewHolder(rowItem);
        rowItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, mViewHolder.getPosition());
                // The position is read when clicked rather than captured at creation, since the
                // holder may have been rebound to another row.
                pos = mViewHolder.getPosition();
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }


    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {


        imageLoader.displayImage("assets://sticker/" + BottomMenuList.get(position), holder.imageView, options);
        // The white branch resets recycled rows so only the row equal to pos keeps the highlight
        // colour.
        if (pos == position) {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Stickers_Background));
        } else {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Sets the highlight and rebinds all rows; -1 clears it.
     */
    public void setSel(int posS) {
        this.pos = posS;
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        return BottomMenuList.size();
    }
}
