/*
 * Base for story list and header holders. Each instance gets a 400-wide image loader, a text
 * loader, and ColorCodes built from the view's context and the publisher config. Subclasses use
 * formatDate to show publish times.
 */
package com.bridenia.sakshipost.Holders;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridenia.core.Bridenia;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;
import com.bridenia.sakshipost.Utils.ColorCodes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class BaseStoryHolder extends RecyclerView.ViewHolder {

    ImageLoader imageLoader = ImageLoader
        .create()
        .width(400)
        .useFocalPoints(true)
        .enableIndicator(false);

    TextLoader textLoader = TextLoader
            .create()
            .bulletColor(Color.WHITE)
            .bulletRadius(6)
            .linkColor(Color.BLUE)
            .linkUnderline(true);

    ColorCodes colorCodes;
    public BaseStoryHolder(View view) {
        super(view);
        colorCodes = new ColorCodes(view.getContext(),Bridenia.publisherConfig());
    }
    /**
     * Treats publishedDate as epoch milliseconds and formats it as month abbreviation, two-digit
     * day, four-digit year, then 12-hour time with an AM/PM marker.
     */
    protected String formatDate(long publishedDate) {
        // A new formatter on each call means no SimpleDateFormat instance, which is not
        // thread-safe, is shared.
        DateFormat isoformat = new SimpleDateFormat("MMM dd, yyyy', 'hh:mma");
        isoformat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(publishedDate);
        // This replaces the UTC zone set above before format runs, so only the device's default
        // zone shapes the output.
        isoformat.setTimeZone(TimeZone.getDefault());
        return isoformat.format(cal.getTime());
    }
}
