/*
 * Checks the image URLs that ImageLoader builds against the CDN host of the connected SDK, for a
 * story's hero image and for a gallery element, and that the hero URL is served as a PNG.
 */
package com.bridenia.coreui;

import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest extends CoreUiTestSupport {

    @Test
    public void storyAndElementImagesLoadFromTheCdnBySizeAndKey() throws Exception {
        connect();
        Story museum = story(MUSEUM);
        String cdn = "http://localhost:" + server.port() + "/";

        // As a hero holder asks for its story's image.
        String hero = ImageLoader.create().useFocalPoints(true).enableIndicator(false).quality(0.8f)
                .width(400).height(300).using(museum).url();
        // Width 400, height 300 and quality 0.8 become w=400&h=300&q=80, and turning focal points
        // on adds crop=focalpoint with the story image's point, 0.5 and 0.5, written to three
        // decimals.
        assertEquals(cdn + "stand-in/a-day-at-the-new-science-museum.png?w=400&h=300&q=80"
                + "&crop=focalpoint&fp-x=0.500&fp-y=0.500", hero);

        // As the gallery holder asks for an image of its gallery, which has no focus point.
        StoryElement galleryImage = museum.cards().get(0).storyElements().get(9).storyElements().get(0);
        String image = ImageLoader.create().width(400).useFocalPoints(true).autoQuality().using(galleryImage).url();
        assertEquals(cdn + "stand-in/museum-g1.png?w=400&auto=compress", image);

        // Opening the hero URL checks that the CDN host, here the local server, answers it with a
        // PNG.
        HttpURLConnection connection = (HttpURLConnection) new URL(hero).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertEquals("image/png", connection.getContentType());
        connection.disconnect();
    }
}
