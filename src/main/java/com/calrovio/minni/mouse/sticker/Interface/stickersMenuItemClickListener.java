/*
 * Single-method click callback that carries the clicked view and its list position, with the same
 * shape as the bottom-menu listener.
 */
package com.calrovio.minni.mouse.sticker.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {
    void onItemClick(View view, int position);
}
