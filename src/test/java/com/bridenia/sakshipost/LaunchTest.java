/*
 * Launches the app and waits until the home screen shows the homepage's science museum headline.
 */
package com.bridenia.sakshipost;

import com.bridenia.sakshipost.Activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestSupport {

    @Test
    public void theSplashOpensHomeOnTheHomepageTabsStories() {
        HomeActivity home = launchHome();
        await(() -> shownText(home).contains("A day at the new science museum"));
    }
}
