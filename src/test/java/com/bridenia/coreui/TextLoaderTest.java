/*
 * Checks how TextLoader renders the HTML of the museum story's first text element into a TextView:
 * its plain text and bullets, and its links as clickable spans with LinkMovementMethod set. The
 * loader runs three times on the same view. With no listener, a click starts a browser activity.
 * With a url click listener, clicks go to the listener and start nothing. With a link colour and
 * underline, the span's paint takes them.
 */
package com.bridenia.coreui;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.coreui.util.UriDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextLoaderTest extends CoreUiTestSupport {

    @Test
    public void aStoryTextShowsWithItsLinksTappable() {
        connect();
        String html = story(MUSEUM).cards().get(0).storyElements().get(0).text();
        Application app = RuntimeEnvironment.getApplication();

        // As a holder shows it, with the browser for every link.
        TextView textView = new TextView(app);
        TextLoader.create().bulletRadius(6).text(html).into(textView);
        Spanned text = (Spanned) textView.getText();
        assertEquals("The new science museum opened on Sunday. Read the city guide or the museum site.\n\n"
                + "Open daily\nFree on Mondays", text.toString());
        // The two list items become BulletSpans.
        assertEquals(2, text.getSpans(0, text.length(), BulletSpan.class).length);
        // No URLSpan remains, so each link is a ClickableSpan of the loader's own kind and its
        // clicks go through it.
        assertEquals(0, text.getSpans(0, text.length(), URLSpan.class).length);
        assertTrue(textView.getMovementMethod() instanceof LinkMovementMethod);
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("museum site", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        // Without a listener, a click starts an ACTION_VIEW intent for the link's address, read
        // back from the shadow application.
        links[1].onClick(textView);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.org/museum"), browser.getData());

        // With a listener that opens the publisher's own pages in the app.
        final List<UriDetails> opened = new ArrayList<>();
        TextLoader.create().text(html).urlClickListener((widget, uriDetails) -> opened.add(uriDetails)).into(textView);
        text = (Spanned) textView.getText();
        links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(textView);
        links[1].onClick(textView);
        // The city guide link resolves to a story with slug city-guide and the museum site to an
        // external link; with the listener set no activity is started.
        assertEquals(UriDetails.TYPE_STORY, opened.get(0).getType());
        assertEquals("city-guide", opened.get(0).getSlug());
        assertEquals(UriDetails.TYPE_EXTERNAL, opened.get(1).getType());
        assertNull(shadowOf(app).getNextStartedActivity());

        // In the colour and underline the loader is given.
        TextLoader.create().text(html).linkColor(Color.RED).linkUnderline(true).into(textView);
        text = (Spanned) textView.getText();
        TextPaint paint = new TextPaint();
        // updateDrawState applies the configured colour and underline to the paint, as the span
        // does when it is drawn.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].updateDrawState(paint);
        assertEquals(Color.RED, paint.getColor());
        assertTrue(paint.isUnderlineText());
    }
}
