/*
 * Turns color hex strings from the publisher's navigation menu into Android color ints for
 * sections, tags and single menu entries, falling back to one default color from the app resources
 * whenever no usable value is found. The default is resolved once in the constructor with
 * ContextCompat, while the lookups scan the menu on each call.
 */
package com.bridenia.sakshipost.Utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bridenia.commons.StringUtils;
import com.bridenia.core.data.NavMenu;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.sakshipost.R;

import timber.log.Timber;

public class ColorCodes {

    private final PublisherConfig publisherConfig;
    private final Context mApp;
    private final int mDefaultColor;

    public ColorCodes(Context application, PublisherConfig pc) {
        mApp = application;
        publisherConfig = pc;
        mDefaultColor = ContextCompat.getColor(mApp, R.color.sp_old_brick);
    }

    /**
     * Scans the menu for a section entry whose name matches ignoring case and returns the first
     * that parses, e.g. "#FF0000" gives 0xFFFF0000. A parse failure, including missing data, is
     * caught and logged, and the scan goes on to any later match before returning the default.
     */
    public int getSectionColor(String sectionName) {
        for (NavMenu menu : publisherConfig.layout().navigationMenu()) {
            if (menu.isTypeSection() && StringUtils.equalsIgnoreCase(menu.sectionName(), sectionName)) {
                try {
                    return Color.parseColor(menu.data().colorHex());
                } catch (Exception x) {
                    Timber.d(x, "Color value cannot be parsed for section %s", sectionName);
                }
            }
        }
        return mDefaultColor;
    }

    /**
     * Unlike the name lookups, checks data and hex for null or empty first, so those cases return
     * the default without logging; a malformed hex is caught and logged.
     */
    public int getNavMenuColor(NavMenu menu) {
        try {
            if (menu.data() != null && !TextUtils.isEmpty(menu.data().colorHex())) {
                return Color.parseColor(menu.data().colorHex());
            }
        } catch (Exception x) {
            Timber.d(x, "Color value cannot be parsed for nav menu %s", menu);
        }
        return mDefaultColor;
    }

    /**
     * Same scan as getSectionColor but over tag-type entries; the tag name is compared with the
     * entry's sectionName field.
     */
    public int getTagColor(String tagName) {
        for (NavMenu menu : publisherConfig.layout().navigationMenu()) {
            if (menu.isTypeTag() && StringUtils.equalsIgnoreCase(menu.sectionName(), tagName)) {
                try {
                    return Color.parseColor(menu.data().colorHex());
                } catch (Exception x) {
                    Timber.d(x, "Color value cannot be parsed for tag %s", tagName);
                }
            }
        }
        return mDefaultColor;
    }
}
