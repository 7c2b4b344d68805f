/*
 * Single-method click callback that passes the clicked view and its adapter position;
 * CropActivityV2 implements it to drive its bottom aspect-ratio menu.
 */
package com.calrovio.minni.mouse.sticker.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    void onItemClick(View view, int position);
}
