/*
 * Callbacks for moving to the previous or next item in a story pager.
 */
package com.bridenia.sakshipost.Utils;

public interface StoryPagerFragmentCallbacks {
    void onPreviousClicked();
    void onNextClicked();
}
