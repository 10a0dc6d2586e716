package com.bridenia.coreui.story;

import android.view.View;

import com.bridenia.core.story.StoryElement;

/**
 * Shows one row of a story: an element of its cards, or a row of its own inserted into the
 * presenter (hero, author, tags...), which is bound with a blank element.
 */
public interface StoryElementBinder {

    void bind(StoryElement element);

    /**
     * The row's view, or null where the holder keeps it itself.
     */
    View getView();

    /**
     * True when the binder can't be bound again to another element and a new one must be created
     * for it.
     */
    boolean recreate();
}
