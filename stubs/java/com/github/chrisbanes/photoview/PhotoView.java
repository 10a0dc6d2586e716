package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for PhotoView under the package name the app imports (com.github.chrisbanes.photoview).
 * The served com.github.chrisbanes.photoview:library 1.2.4 has the same zoomable image view under
 * uk.co.senab.photoview: this class hands everything on to it.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
