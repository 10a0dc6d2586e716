/*
 * Renders an HTML string into a TextView, turning its links into clickable spans with a chosen
 * colour, underline and click handler. A caller gets an instance from create(), sets options
 * through the chained setters, and calls into() last, which reads those fields at that moment.
 * into() parses the text through HtmlUtils.getHtml with the bullet settings, then setHtmlText
 * swaps each URLSpan for a TextURLSpan via makeLinkClickable. On a tap, TextURLSpan parses its
 * URL, classifies it with the shared URIValidator and hands the result to the UrlClickListener.
 */
package com.bridenia.coreui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.bridenia.commons.StringUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.coreui.util.URIValidator;
import com.bridenia.coreui.util.UriDetails;
import com.bridenia.coreui.util.html.HtmlUtils;

public class TextLoader
{


    /**
     * Opens the tapped link in a browser through HtmlUtils; it stays in use unless
     * urlClickListener(...) is given a non-null listener.
     */
    private final UrlClickListener DEFAULT_URL_CLICK_LISTENER = new UrlClickListener() {
        @Override
        public void onUrlClicked(View view, UriDetails uriDetails) {
            HtmlUtils.openInBrowser(uriDetails.getUri(), view.getContext());
        }
    };

    String text;
    int bulletRadius = 6;
    @ColorInt
    int bulletColor = Color.BLACK;
    @ColorInt
    int linkColor = Color.BLUE;
    boolean linkUnderline = false;

    UrlClickListener urlClickListener = DEFAULT_URL_CLICK_LISTENER;

    /**
     * Package-private, so code outside this package builds instances through create().
     */
    TextLoader() { }


    public TextLoader bulletRadius(int bulletRadius) {
        this.bulletRadius = bulletRadius;
        return this;
    }

    public TextLoader bulletColor(@ColorInt int bulletColor) {
        this.bulletColor = bulletColor;
        return this;
    }

    public TextLoader linkColor(@ColorInt int linkColor) {
        this.linkColor = linkColor;
        return this;
    }

    public TextLoader linkUnderline(boolean linkUnderline) {
        this.linkUnderline = linkUnderline;
        return this;
    }

    public TextLoader text(String text) {
        this.text = text;
        return this;
    }

    public TextLoader urlClickListener(UrlClickListener urlClickListener)
    {
        // A null argument is ignored and keeps the current listener, so the listener starts as the
        // default and this setter never replaces it with null.
        if(urlClickListener != null)
            this.urlClickListener = urlClickListener;
        return this;
    }

    public void into(TextView textView)
    {
        // Empty text clears the view and returns before any movement method is set.
        if(StringUtils.isEmpty(text))
        {
            textView.setText("");
            return;
        }

        Spanned html = HtmlUtils.getHtml(text, bulletRadius, bulletColor);
        if(!TextUtils.isEmpty(html))
        {
            setHtmlText(textView, html);
        }
        else
        {
            // When parsing yields nothing, a single space is parsed instead, so the view still
            // gets a spanned text and link handling.
            setHtmlText(textView, HtmlUtils.getHtml(" ", bulletRadius, bulletColor));
        }
    }


    public static TextLoader create()
    {
        return new TextLoader();
    }


    private void setHtmlText(TextView view, Spanned text) {
        // ClickableSpan.onClick only fires on touch when the view has LinkMovementMethod.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        URLSpan[] urlSpans = ssb.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            makeLinkClickable(ssb, urlSpan);
        }

        view.setText(ssb);
    }

    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan urlSpan)
    {
        // Position and flags are read before removeSpan, since a detached span reports -1 for both
        // ends; the new span reuses all three.
        int start = strBuilder.getSpanStart(urlSpan);
        int end = strBuilder.getSpanEnd(urlSpan);
        int flags = strBuilder.getSpanFlags(urlSpan);
        TextURLSpan clickableSpan = new TextURLSpan(urlSpan.getURL());
        clickableSpan.setUrlClickListener(urlClickListener);

        // A fresh paint per link captures linkColor and linkUnderline now; setters called later do
        // not change spans already made.
        TextPaint tp = new TextPaint();
        tp.setColor(linkColor);
        tp.setUnderlineText(linkUnderline);
        clickableSpan.setLinkPaint(tp);

        strBuilder.removeSpan(urlSpan);
        strBuilder.setSpan(clickableSpan, start, end, flags);
    }


    private static class TextURLSpan extends ClickableSpan {
        private final String mURL;
        /**
         * Static and shared by all spans: each construction with a configured base URL replaces
         * it.
         */
        static URIValidator uriValidator;

        private UrlClickListener mUrlClickListener;
        /**
         * The link colour and underline the TextLoader was given.
         */
        private TextPaint mLinkPaint;

        public TextURLSpan(String url) {
            if(Bridenia.config() != null && StringUtils.isNotEmpty(Bridenia.config().baseUrl()))
            {
                uriValidator = URIValidator.with(Bridenia.config().baseUrl(), Bridenia.publisherConfig());
            }

            mURL = url;
        }

        public TextURLSpan(Parcel source) {
            mURL = source.readString();
        }

        public void setUrlClickListener(UrlClickListener urlClickListener) {
            this.mUrlClickListener = urlClickListener;
        }

        public void setLinkPaint(TextPaint linkPaint) {
            this.mLinkPaint = linkPaint;
        }

        /**
         * Draws the link with the stored colour and underline instead of ClickableSpan's default
         * look; for example linkColor BLUE with linkUnderline false gives blue text with no
         * underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mLinkPaint.getColor());
            ds.setUnderlineText(mLinkPaint.isUnderlineText());
        }

        public String getURL() {
            return mURL;
        }

        @Override
        public void onClick(View widget) {
            // The URL is classified before the listener gets it; with no listener set, the raw URI
            // goes straight to the browser.
            Uri uri = Uri.parse(getURL());
            UriDetails uriDetails = uriValidator.getUrlType(uri);
            if(mUrlClickListener != null)
                mUrlClickListener.onUrlClicked(widget, uriDetails);
            else
                HtmlUtils.openInBrowser(uri, widget.getContext());

        }
    }

    public interface UrlClickListener {

        void onUrlClicked(View widget, UriDetails uriDetails);
    }

}
