/*
 * Edits the crop that BaseActivity holds. onCreate copies it into a mutable bitmap, lists the
 * sticker sets from assets into a horizontal menu and fills a grid with the first set's stickers.
 * Tapping a set switches the grid's folder and file list. Tapping a sticker draws it straight into
 * the copy, so each sticker is painted in and can't be moved or removed afterwards. savePicture
 * writes that bitmap into app storage and passes the file path to SaveActivity under
 * "picture_path".
 */
package com.calrovio.minni.mouse.sticker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.calrovio.minni.mouse.sticker.Interface.stickersMenuItemClickListener;
import com.calrovio.minni.mouse.sticker.Preferences.AISPreference;
import com.calrovio.minni.mouse.sticker.R;
import com.calrovio.minni.mouse.sticker.adapter.StickersMenuAdapter;
import com.calrovio.minni.mouse.sticker.adapter.stickerItemsAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the cropped picture, adds the stickers tapped in the grid onto it and saves it as a PNG
 * for SaveActivity.
 */
public class EditActivity extends BaseActivity {
    ImageView iv_picture;
    Bitmap picture;
    /**
     * File names in assets/sticker, indexed by menu position.
     */
    private List<String> stickerSets;
    private stickerItemsAdapter mStickerItemsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        iv_picture = findViewById(R.id.iv_picture);
        // The copy is needed because a Canvas can only draw into a mutable bitmap, and it leaves
        // the shared crop unchanged.
        picture = getFinalCropedImage().copy(Bitmap.Config.ARGB_8888, true);
        iv_picture.setImageBitmap(picture);

        // Each file in assets/sticker is the image of one set, whose stickers are in the asset
        // folder of the same name without the extension.
        stickerSets = listAssets("sticker");
        RecyclerView StickersMenuRecyclerView = findViewById(R.id.StickersMenuRecycleView);
        StickersMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        StickersMenuRecyclerView.setAdapter(new StickersMenuAdapter(this, stickerSets, new stickersMenuItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showStickerSet(position);
            }
        }));

        mStickerItemsAdapter = new stickerItemsAdapter(this);
        // Set 0 is loaded before the grid gets its adapter, so the grid opens on the first set;
        // this needs at least one file in assets/sticker.
        showStickerSet(0);
        GridView stickerGrid = findViewById(R.id.StickersGridView);
        stickerGrid.setAdapter(mStickerItemsAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The asset path is the adapter's current folder plus the tapped file name: folder
                // "shapes" and file "square.png" give "shapes/square.png".
                addSticker(mStickerItemsAdapter.getPath() + "/" + mStickerItemsAdapter.getList().get(position));
            }
        });
    }

    private void showStickerSet(int position) {
        String set = stickerSets.get(position);
        // The extension is cut off the set's file name to get its folder, so "shapes.png" becomes
        // "shapes". The path is set before the list because the next line reads it back with
        // getPath.
        mStickerItemsAdapter.setpath(set.substring(0, set.lastIndexOf('.')));
        mStickerItemsAdapter.addList(listAssets(mStickerItemsAdapter.getPath()));
    }

    private List<String> listAssets(String folder) {
        try {
            // Returns bare file names, not paths. A read failure is rethrown unchecked, so callers
            // need no try block.
            return Arrays.asList(getAssets().list(folder));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Draws the sticker in the middle of the picture, a third of its shorter side wide.
     */
    private void addSticker(String assetPath) {
        try (InputStream in = getAssets().open(assetPath)) {
            Bitmap sticker = BitmapFactory.decodeStream(in);
            // Example: on a 300x200 picture, size is 200/3 = 66, left is (300-66)/2 = 117 and top
            // is (200-66)/2 = 67. The sticker then covers x 117..183 and y 67..133.
            int size = Math.min(picture.getWidth(), picture.getHeight()) / 3;
            int left = (picture.getWidth() - size) / 2;
            int top = (picture.getHeight() - size) / 2;
            // A null source rect draws the whole sticker, scaled into the square whatever its own
            // size or shape.
            new Canvas(picture).drawBitmap(sticker, null, new Rect(left, top, left + size, top + size), null);
            // The view is invalidated because the bitmap it shows changed in place.
            iv_picture.invalidate();
        } catch (IOException e) {
            // A sticker that can't be opened is only logged, and the picture stays as it was.
            Log.e(getClass().getSimpleName(), "sticker " + assetPath, e);
        }
    }

    public void savePicture(View view) {
        // The timestamp gives each save its own file in the app's private files folder.
        File file = new File(getFilesDir(), "sticker_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(AISPreference.getInstance(getApplicationContext()).serializeBitmap(picture));
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "save " + file, e);
            // When the write fails, the save screen is not opened.
            return;
        }
        startActivity(new Intent(this, SaveActivity.class).putExtra("picture_path", file.getAbsolutePath()));
    }
}
