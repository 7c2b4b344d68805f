/*
 * Start screen. pickImage asks the system for any image through ACTION_GET_CONTENT, and
 * onActivityResult passes the picked URI on to CropActivityV2 as the string extra "imageuri".
 * onCreate also calls CalledClass.RateUs.
 */
package com.calrovio.minni.mouse.sticker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calrovio.minni.mouse.sticker.R;
import com.calrovio.minni.mouse.sticker.app.CalledClass;

/**
 * The start screen: picks a photo and opens it in the crop screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code that ties the returned result to this pick.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        CalledClass.RateUs(this);
    }

    public void pickImage(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, missing data or a missing URI starts nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, CropActivityV2.class).putExtra("imageuri", data.getData().toString()));
        }
    }
}
