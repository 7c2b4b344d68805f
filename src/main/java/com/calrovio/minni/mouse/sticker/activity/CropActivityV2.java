/*
 * Loads the image named by the "imageuri" extra, fits it to the screen area and lets the user crop
 * it at a ratio picked from a bottom menu. onCreate calls initCrop first, since it builds the menu
 * and binds every view and the image loader that later steps use. setCropLayout waits for
 * main_layout to be laid out, scales the bitmap to fit it and sizes the cropper frame to match.
 * Save passes the cropped bitmap to BaseActivity through a static setter and sends an EditActivity
 * intent through the ad helper; close just finishes.
 */
package com.calrovio.minni.mouse.sticker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.calrovio.minni.mouse.sticker.Interface.bottomMenuItemClickListener;
import com.calrovio.minni.mouse.sticker.R;
import com.calrovio.minni.mouse.sticker.adapter.StickersCatMenuAdapter;
import com.calrovio.minni.mouse.sticker.app.Ads;
import com.calrovio.minni.mouse.sticker.constants.Constants;
import com.calrovio.minni.mouse.sticker.model.BottomMenuModel;
import com.calrovio.minni.mouse.sticker.model.MenuLoad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivityV2 extends AppCompatActivity {
    CropImageView iv_cropimage;
    RelativeLayout main_layout,rl_cropresize;
    ImageView btnClose, btnSave;
    private RelativeLayout ratio_free,ratio_1_1,ratio_3_2,ratio_9_16,ratio_16_9;
    /**
     * Full-size decoded image; only a scaled copy of it is ever given to the cropper.
     */
    Bitmap origBitmap;
    public DisplayImageOptions options = Constants.options;
    private ImageLoader imageLoader;
    /**
     * Backs the menu adapter; the listener indexes this list by the clicked position, so it must
     * stay in the adapter's order.
     */
    private List<BottomMenuModel> BottomMenuList = new ArrayList<>();
    private RecyclerView BottomMenuRecyclerView;
    private StickersCatMenuAdapter mbottomMenuAdapter;
    RelativeLayout rl_cropper_layout;
    LinearLayoutManager horizontalLayoutManager;
    private Ads ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);

        // Must run first: it assigns imageLoader and the view fields that the following lines
        // dereference.
        initCrop();
        ads=new Ads(getApplicationContext());
        // init goes through the instance fetched in initCrop, so it has to come after that call.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null crop means there is nothing to pass on, so the screen closes without
                // opening the editor.
                if (iv_cropimage.getCroppedImage() == null) {
                    finish();
                    return;
                }

                // The crop reaches the next screen through a static setter on BaseActivity instead
                // of an intent extra.
                BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());
                Intent mIntent = new Intent(CropActivityV2.this, EditActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent goes to ads.showInterstitial rather than startActivity; finish() runs
                // right after, whatever the ad does.
                ads.showInterstitial(mIntent);
                finish();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String imageuri=getIntent().getStringExtra("imageuri");
        if (imageuri.contains("content")){
            // loadImageSync decodes on the calling thread, which here is the main thread.
            origBitmap = imageLoader.loadImageSync( imageuri, options);
        }
        else {
            origBitmap = imageLoader.loadImageSync("file://" + imageuri, options);
        }
        // If loading failed the bitmap is null, setCropLayout does nothing and the cropper stays
        // hidden.
        setCropLayout(origBitmap);

    }
    private void setCropLayout(final Bitmap bitmap) {
        if (bitmap != null) {
            // post defers the sizing until main_layout has been measured; before layout its width
            // and height are still 0.
            main_layout.post(new Runnable() {
                @Override
                public void run() {

                    Bitmap resizedBitmap;
                    int imgWidth, imgHeight;
                    // Example: for a 1080×1500 layout (ratio 0.72) and a 4000×3000 bitmap (ratio
                    // 1.33), the layout is the narrower, so the else branch fits the width, giving
                    // 1080 by 1080×3000/4000 = 810.
                    float layoutRatio = (float) main_layout.getWidth() / main_layout.getHeight();
                    float bitmapRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                    // When the layout is relatively wider than the image, its height is the
                    // limiting side.
                    if (layoutRatio > bitmapRatio) {
                        imgHeight = main_layout.getHeight();
                        // A zero size would cause a division by zero below or an invalid scaled
                        // bitmap, so the screen closes instead.
                        if (imgHeight == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                            return;
                        }

                        // Integer division truncates, so the fitted side can be up to one pixel
                        // short of the exact ratio.
                        imgWidth = (imgHeight * bitmap.getWidth()) / bitmap.getHeight();
                    } else {
                        imgWidth = main_layout.getWidth();
                        if (imgWidth == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                            return;
                        }

                        imgHeight = (imgWidth * bitmap.getHeight()) / bitmap.getWidth();
                    }
                    // The cropper only ever receives this scaled copy (filter false means
                    // nearest-neighbour), so crops come out at display resolution, not at the
                    // original size.
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap, imgWidth, imgHeight, false);
                    // The crop frame gets exactly the scaled image's size and is centred, so the
                    // overlay lines up with the image edges.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(layoutParams);
                    iv_cropimage.setImageBitmap(resizedBitmap);
                    // The cropper container is revealed only after the image is in place.
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();

                }
            });
        }
    }

    public void initCrop() {
        loadMenu();

        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
        rl_cropresize = findViewById(R.id.rl_cropresize);


    }

    private void loadMenu(){

        MenuLoad BottomMenuLoad = new MenuLoad(this);
        BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);
        // listener is a field initialiser, so it is already assigned when onCreate reaches this
        // call.
        mbottomMenuAdapter = new StickersCatMenuAdapter(getApplicationContext(), BottomMenuList, listener);


        horizontalLayoutManager = new LinearLayoutManager(CropActivityV2.this, LinearLayoutManager.HORIZONTAL, false);
        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);
        // Items are added after the adapter is attached, which is why notifyDataSetChanged
        // follows.
        BottomMenuList.addAll(BottomMenuLoad.getBottomMenuCropList());

        mbottomMenuAdapter.notifyDataSetChanged();

    }

    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            int itemposition = BottomMenuRecyclerView.getChildPosition(view);
            int menuitemWidth = view.getWidth();
            int screenWidth = BottomMenuRecyclerView.getWidth();
            // Example: with a 1080-px list and a 200-px item, the offset is 540 − 100 = 440, which
            // puts the item's left edge 440 px in and centres it.
            int scrollDistance = (screenWidth / 2) - (menuitemWidth / 2);
            horizontalLayoutManager.scrollToPositionWithOffset(itemposition, scrollDistance);

            // The switch is keyed on the item's id, not its position, so reordering the menu keeps
            // each ratio; id 1 frees the ratio, ids 2–12 fix width:height, and any other id leaves
            // the cropper unchanged.
            switch (BottomMenuList.get(position).getItemId()) {
                case 1:
                    iv_cropimage.setFixedAspectRatio(false);
                    break;
                case 2:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(1, 1);
                    break;
                case 3:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 1);
                    break;
                case 4:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(3, 2);
                    break;
                case 5:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 3);
                    break;
                case 6:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 3);
                    break;
                case 7:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 4);
                    break;
                case 8:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 5);
                    break;
                case 9:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(7, 5);
                    break;
                case 10:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 7);
                    break;
                case 11:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(16, 9);
                    break;
                case 12:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(9, 16);
                    break;

            }

        }
    };


    /**
     * Stores the bitmap in the shared image collection through MediaStore and parses the URI
     * string that the insert returns.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
}
