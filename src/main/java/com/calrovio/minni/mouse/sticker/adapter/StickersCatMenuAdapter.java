/*
 * Binds a list of BottomMenuModel entries, each an image resource and a title, into RecyclerView
 * rows and highlights one selected row. A tap on a row reports its adapter position to the
 * supplied listener, stores it in pos and rebinds every row, while setSel moves the highlight from
 * outside without telling the listener. onBindViewHolder compares each row's position with pos to
 * choose between a dark tint on a light background and a lighter tint on white.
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
import android.widget.TextView;

import com.calrovio.minni.mouse.sticker.Interface.bottomMenuItemClickListener;
import com.calrovio.minni.mouse.sticker.R;
import com.calrovio.minni.mouse.sticker.model.BottomMenuModel;

import java.util.List;

public class StickersCatMenuAdapter extends RecyclerView.Adapter<StickersCatMenuAdapter.MenuViewHolder> {
    private List<BottomMenuModel> BottomMenuList;
    Context context;
    bottomMenuItemClickListener listener;
    /**
     * Index of the highlighted row; -1 matches no position, so nothing is highlighted until a tap
     * or a setSel call.
     */
    int pos = -1;

    public StickersCatMenuAdapter(Context ctx, List<BottomMenuModel> menuList, bottomMenuItemClickListener listener) {
        // The list is kept by reference, so later changes by the caller appear only after a notify
        // call.
        BottomMenuList = menuList;
        context = ctx;
        this.listener = listener;
    }


    public class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtview;
        RelativeLayout iv_bg;


        public MenuViewHolder(View v) {
            super(v);
            this.imageView = v.findViewById(R.id.iv_image);
            this.txtview = v.findViewById(R.id.iv_text);
            this.iv_bg = v.findViewById(R.id.iv_bg);
        }

    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_bottom, parent, false);
        final MenuViewHolder mViewHolder = new MenuViewHolder(rowItem);
        // One click listener per created view; it reads the holder's position at click time, so it
        // stays right after the view is recycled for another row.
        rowItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then the highlight moves; notifyDataSetChanged
                // rebinds all rows so the old highlight is cleared as well.
                listener.onItemClick(v, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {

        holder.imageView.setImageResource(BottomMenuList.get(position).getImage());
        holder.txtview.setText(BottomMenuList.get(position).getTitle());
        // Both branches set tint and background, because a recycled holder keeps the colours of
        // the row it last showed.
        if (pos == position) {
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black_87));
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.black_02));
        } else {

            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black_40));
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

    }

    /**
     * Passing -1 or an index outside the list clears all highlighting.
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
