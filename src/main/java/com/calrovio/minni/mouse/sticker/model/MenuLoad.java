/*
 * Builds the rows of the crop ratio menu from a string-array resource and gives every row the same
 * crop icon.
 */
package com.calrovio.minni.mouse.sticker.model;

import android.content.Context;

import com.calrovio.minni.mouse.sticker.R;

import java.util.ArrayList;
import java.util.List;

public class MenuLoad {
    private Context context;

    public MenuLoad(Context context) {
        this.context = context;
    }

    /**
     * The crop ratios in the order of R.array.crop_ratios, with ids from 1 (Free) to 12 (9:16).
     */
    public List<BottomMenuModel> getBottomMenuCropList() {
        List<BottomMenuModel> list = new ArrayList<>();
        String[] titles = context.getResources().getStringArray(R.array.crop_ratios);
        for (int i = 0; i < titles.length; i++) {
            // i + 1 makes ids start at 1, so the row at list position 10 has id 11.
            list.add(new BottomMenuModel(i + 1, R.drawable.ic_crop, titles[i]));
        }
        return list;
    }
}
