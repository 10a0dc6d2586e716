package com.bridenia.sakshipost.Widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text view, used where layouts show the app's own text styles.
 */
public class SakshiPostTextView extends AppCompatTextView {

    public SakshiPostTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
