package com.bridenia.coreui.util.html;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;

import org.xml.sax.XMLReader;

import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Story HTML to styled text, and links out to the browser.
 */
public final class HtmlUtils {

    private static final int DEFAULT_BULLET_RADIUS = 6;
    /**
     * Lists and their items are renamed to tags of ours, so every Android version hands them to
     * ListTagHandler instead of dropping them (before N) or drawing its own bullets (N and later).
     */
    private static final Pattern LIST_TAG = Pattern.compile("<(/?)(ul|ol|li)\\b", Pattern.CASE_INSENSITIVE);
    private static final String TAG_PREFIX = "bridenia-";
    private static final String LIST_ITEM_TAG = TAG_PREFIX + "li";

    private HtmlUtils() {
    }

    public static Spanned getHtml(String html) {
        return getHtml(html, DEFAULT_BULLET_RADIUS, Color.BLACK);
    }

    /**
     * Parses the HTML, draws each list item as a bullet of the given radius and colour, and drops
     * the blank lines the last paragraph leaves at the end. Null parses as empty text.
     */
    public static Spanned getHtml(String html, int bulletRadius, @ColorInt int bulletColor) {
        if (html == null) {
            html = "";
        }
        String source = LIST_TAG.matcher(html).replaceAll("<$1" + TAG_PREFIX + "$2");
        ListTagHandler listTagHandler = new ListTagHandler(bulletRadius, bulletColor);
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, null, listTagHandler);
        } else {
            spanned = Html.fromHtml(source, null, listTagHandler);
        }
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        text.delete(end, text.length());
        return text;
    }

    /**
     * Opens the link in whatever app views it, usually the browser. From a context that is not an
     * activity it starts a new task; with no app for it nothing happens.
     */
    public static void openInBrowser(Uri uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.w("No app opens %s", uri);
        }
    }

    /**
     * Puts each list item on a line of its own with a bullet span over it. Ordered lists get
     * bullets too.
     */
    static class ListTagHandler implements Html.TagHandler {

        private final int bulletRadius;
        private final int bulletColor;

        ListTagHandler(int bulletRadius, int bulletColor) {
            this.bulletRadius = bulletRadius;
            this.bulletColor = bulletColor;
        }

        /**
         * Marks where an open list item starts.
         */
        private static class ListItemStart {
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (!LIST_ITEM_TAG.equalsIgnoreCase(tag)) {
                // A list starts and ends on a line of its own.
                if (tag.toLowerCase().startsWith(TAG_PREFIX)) {
                    startLine(output);
                }
                return;
            }
            if (opening) {
                startLine(output);
                output.setSpan(new ListItemStart(), output.length(), output.length(), Spannable.SPAN_MARK_MARK);
                return;
            }
            ListItemStart[] starts = output.getSpans(0, output.length(), ListItemStart.class);
            if (starts.length == 0) {
                return;
            }
            ListItemStart start = starts[starts.length - 1];
            int from = output.getSpanStart(start);
            output.removeSpan(start);
            startLine(output);
            if (from < output.length()) {
                output.setSpan(bullet(), from, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        private BulletSpan bullet() {
            int gap = bulletRadius * 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return new BulletSpan(gap, bulletColor, bulletRadius);
            }
            return new BulletSpan(gap, bulletColor);
        }

        private static void startLine(Editable output) {
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append('\n');
            }
        }
    }
}
