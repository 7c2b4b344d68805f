/*
 * MenuLoad builds these with ids from 1 upward. All fields are set once in the constructor and
 * only read after that, since there are no setters.
 */
package com.calrovio.minni.mouse.sticker.model;

/**
 * One bottom menu row: the id the screen's switch reads, a drawable id and a title.
 */
public class BottomMenuModel {
    private int itemId;
    private int image;
    private String title;

    public BottomMenuModel(int itemId, int image, String title) {
        this.itemId = itemId;
        this.image = image;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
