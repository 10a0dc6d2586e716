/*
 * Adds to SdkTestSupport a blocking lookup by slug for UI tests. It requests the story, fails the
 * test from the callback on error, and spins the main looper until the answer has been stored.
 */
package com.bridenia.coreui;

import com.bridenia.core.Bridenia;
import com.bridenia.core.SdkTestSupport;
import com.bridenia.core.data.Callback;
import com.bridenia.core.story.SlugStory;
import com.bridenia.core.story.Story;

public abstract class CoreUiTestSupport extends SdkTestSupport {

    protected static final String MUSEUM = "a-day-at-the-new-science-museum";

    /**
     * Fetches a story of the stand-in by its slug, as the story screen does.
     */
    protected Story story(String slug) {
        // A one-element array lets the anonymous callback store the answer, since a local captured
        // by it must be effectively final.
        final SlugStory[] story = new SlugStory[1];
        Bridenia.story().getStoryBySlug().slug(slug).execute(new Callback<SlugStory>() {
            @Override
            public void onSuccess(SlugStory response) {
                story[0] = response;
            }

            @Override
            public void onFailure(Throwable error) {
                throw new AssertionError(error);
            }
        });
        await(() -> story[0] != null);
        return story[0].story();
    }
}
