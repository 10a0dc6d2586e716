/*
 * Callback for a story tapped at a given list position.
 */
package com.bridenia.sakshipost.Utils;

import com.bridenia.core.story.Story;

public interface NotificationItemClickInterface {
    void notifyStoryClickEvent(Story story , int position);
}
