/*
 * Checks how StoryPresenter flattens a story into rows and hands out binders. RowBinder and its
 * empty subclasses only record the element bound to them, so the test can tell which binder class
 * served a row and what it received. Adapter maps view types 2 and 9 to ImageBinder and every
 * other type to RowBinder, and builds binders reflectively from the class the presenter passes.
 * The test inserts a hero row first and a tags row last, then asks for each row's view type and
 * binder and binds it.
 */
package com.bridenia.coreui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.story.StoryElementBinder;
import com.bridenia.coreui.story.StoryPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class StoryPresenterTest extends CoreUiTestSupport {

    /** Stand-ins for the app's holders: each keeps the element it was bound to. */
    public static class RowBinder implements StoryElementBinder {
        StoryElement bound;

        @Override
        public void bind(StoryElement element) {
            bound = element;
        }

        @Override
        public View getView() {
            return null;
        }

        @Override
        public boolean recreate() {
            return false;
        }
    }

    public static class ImageBinder extends RowBinder {
    }

    public static class HeroBinder extends RowBinder {
    }

    public static class TagsBinder extends RowBinder {
    }

    /** As StoryDetailAdapter: image types to the image holder, any other to a text-like one. */
    static class Adapter implements StoryPresenter.BinderCallback {
        @Override
        public Class<? extends StoryElementBinder> onRegisterViewTypeClass(int viewType) {
            // In the museum story only type 2 occurs, so ImageBinder is the only image class the
            // test expects.
            return viewType == 2 || viewType == 9 ? ImageBinder.class : RowBinder.class;
        }

        @Override
        public StoryElementBinder onCreateElementBinder(ViewGroup parent, Class<? extends StoryElementBinder> binderClass) {
            try {
                // newInstance calls the no-argument constructor, so every binder class passed in
                // needs an accessible one.
                return binderClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void aStoryBecomesRowsOfItsElementsAndInsertedRows() {
        connect();
        Story museum = story(MUSEUM);
        StoryPresenter presenter = StoryPresenter.create(museum).binderCallback(new Adapter());
        presenter.insertElementBinder(0, HeroBinder.class);
        // Inserting at getElementCount after the hero has been inserted appends, so the tags row
        // takes the last index.
        presenter.insertElementBinder(presenter.getElementCount(), TagsBinder.class);

        int[] viewTypes = new int[presenter.getElementCount()];
        ViewGroup list = new LinearLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < viewTypes.length; i++) {
            viewTypes[i] = presenter.getElementViewType(i);
            // The cast holds because Adapter and the inserted classes produce only RowBinder
            // subclasses.
            RowBinder binder = (RowBinder) presenter.getElementBinderForViewType(list, viewTypes[i]);
            presenter.bind(binder, i);
            // bind must hand the binder the same object that the flattened list holds at that
            // index.
            assertSame(presenter.FlattenedStoryElementList().get(i), binder.bound);
            // Index 0 and the last index are the inserted rows; between them only type 2 maps to
            // ImageBinder.
            Class<?> expected = i == 0 ? HeroBinder.class : i == viewTypes.length - 1 ? TagsBinder.class
                    : viewTypes[i] == 2 ? ImageBinder.class : RowBinder.class;
            assertEquals(expected, binder.getClass());
        }
        // Hero; text, image, title, summary, quote, blockquote, blurb, bigfact, Q and A, gallery,
        // slideshow, youtube, soundcloud, js-embed, tweet, external file, BitGravity; tags.
        assertArrayEquals(new int[]{100, 1, 2, 5, 6, 7, 20, 16, 17, 25, 19, 18, 3, 4, 23, 24, 8, 32, 101}, viewTypes);

        // The inserted hero row carries no element id.
        assertNull(presenter.getElement(0).id());
        // Index 10 is the gallery: with the hero at 0, it is element 9 of the card, the same
        // element ImageLoaderTest takes.
        StoryElement gallery = presenter.getElement(10);
        assertEquals("f1-10", gallery.id());
        // getStoryElementToCardMap finds, by element id, the card an element came from.
        assertEquals("fc1", presenter.getStoryElementToCardMap().get(gallery.id()).id());

        // Without a binder callback the presenter still reports view types; row 1 of this story is
        // the poll, type 34, with polltypeId 101.
        StoryPresenter poll = StoryPresenter.create(story("readers-poll-should-the-metro-run-all-night"));
        assertEquals(34, poll.getElementViewType(1));
        assertEquals("101", poll.getElement(1).polltypeId);
    }
}
