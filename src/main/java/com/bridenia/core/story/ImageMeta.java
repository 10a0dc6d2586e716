package com.bridenia.core.story;

import com.google.gson.annotations.SerializedName;

/**
 * Size and focus of an image, read from "hero-image-metadata" or "image-metadata". The focus
 * point is [x, y] in pixels of the original image, and may be missing.
 */
public class ImageMeta {

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("focus-point")
    private int[] focusPoint;

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public int[] focusPoint() {
        return focusPoint;
    }
}
