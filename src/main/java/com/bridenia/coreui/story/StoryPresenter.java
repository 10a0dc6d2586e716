package com.bridenia.coreui.story;

import android.view.ViewGroup;

import com.bridenia.core.story.Card;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A story as rows for a list: one row per element of its cards, in reading order (a gallery or
 * slideshow is one row holding its images), and rows of the caller's own (hero, author, tags...)
 * inserted where it wants them. Each element row gets the view type of its element type below;
 * each inserted binder class gets a view type of its own from FIRST_INSERTED_VIEW_TYPE up. The
 * BinderCallback names the binder class of each element view type and creates binders.
 */
public class StoryPresenter {

    /** Element types the presenter doesn't know; the caller's fallback binder shows them. */
    public static final int VIEW_TYPE_UNKNOWN = 0;
    public static final int VIEW_TYPE_TEXT = 1;
    public static final int VIEW_TYPE_IMAGE = 2;
    public static final int VIEW_TYPE_YOUTUBE = 3;
    public static final int VIEW_TYPE_SOUNDCLOUD = 4;
    public static final int VIEW_TYPE_TITLE = 5;
    public static final int VIEW_TYPE_SUMMARY = 6;
    public static final int VIEW_TYPE_QUOTE = 7;
    /** An external file: a page or document shown from its url. */
    public static final int VIEW_TYPE_EXTERNAL_FILE = 8;
    /** An image whose key is a GIF, which must load as its original file to animate. */
    public static final int VIEW_TYPE_IMAGE_GIF = 9;
    public static final int VIEW_TYPE_BLURB = 16;
    public static final int VIEW_TYPE_BIGFACT = 17;
    public static final int VIEW_TYPE_SLIDESHOW = 18;
    public static final int VIEW_TYPE_GALLERY = 19;
    public static final int VIEW_TYPE_BLOCKQUOTE = 20;
    /** A video other than BitGravity, played by its hosted page. */
    public static final int VIEW_TYPE_VIDEO_PAGE = 21;
    /** An attached file, shown from its url. */
    public static final int VIEW_TYPE_FILE = 22;
    public static final int VIEW_TYPE_JS_EMBED = 23;
    public static final int VIEW_TYPE_TWEET = 24;
    public static final int VIEW_TYPE_Q_AND_A = 25;
    public static final int VIEW_TYPE_BITGRAVITY_VIDEO = 32;
    public static final int VIEW_TYPE_POLL = 34;
    public static final int FIRST_INSERTED_VIEW_TYPE = 100;

    static final String TYPE_TEXT = "text";
    static final String TYPE_TITLE = "title";
    static final String TYPE_YOUTUBE_VIDEO = "youtube-video";
    static final String TYPE_SOUNDCLOUD_AUDIO = "soundcloud-audio";
    static final String TYPE_JSEMBED = "jsembed";
    static final String TYPE_EXTERNAL_FILE = "external-file";
    static final String TYPE_FILE = "file";
    static final String TYPE_VIDEO = "video";
    static final String SUBTYPE_SUMMARY = "summary";
    static final String SUBTYPE_BLURB = "blurb";
    static final String SUBTYPE_BIGFACT = "bigfact";
    static final String SUBTYPE_Q_AND_A = "q-and-a";
    static final String SUBTYPE_IMAGE_GALLERY = "image-gallery";
    static final String SUBTYPE_TWEET = "tweet";
    static final String SUBTYPE_BITGRAVITY_VIDEO = "bitgravity-video";

    private final Story story;
    /** The element of each row; an inserted row holds a blank element. */
    private final List<StoryElement> rows = new ArrayList<>();
    /** The binder class of each inserted row, null for element rows. */
    private final List<Class<? extends StoryElementBinder>> insertedRows = new ArrayList<>();
    /** Inserted binder classes; the view type of the one at index i is FIRST_INSERTED_VIEW_TYPE + i. */
    private final List<Class<? extends StoryElementBinder>> insertedClasses = new ArrayList<>();
    private final Map<String, Card> elementToCard = new HashMap<>();
    private BinderCallback binderCallback;

    private StoryPresenter(Story story) {
        this.story = story;
        for (Card card : story.cards()) {
            for (StoryElement element : card.storyElements()) {
                rows.add(element);
                insertedRows.add(null);
                if (element.id() != null) {
                    elementToCard.put(element.id(), card);
                }
            }
        }
    }

    public static StoryPresenter create(Story story) {
        return new StoryPresenter(story);
    }

    public StoryPresenter binderCallback(BinderCallback binderCallback) {
        this.binderCallback = binderCallback;
        return this;
    }

    public Story story() {
        return story;
    }

    /**
     * Rows, inserted ones included.
     */
    public int getElementCount() {
        return rows.size();
    }

    public StoryElement getElement(int position) {
        return rows.get(position);
    }

    /**
     * Every row's element in row order, a blank element for each inserted row.
     */
    public List<StoryElement> FlattenedStoryElementList() {
        return Collections.unmodifiableList(rows);
    }

    /**
     * Inserts a row shown by a binder of this class at the position; later rows move down.
     */
    public void insertElementBinder(int position, Class<? extends StoryElementBinder> binderClass) {
        rows.add(position, new StoryElement());
        insertedRows.add(position, binderClass);
        if (!insertedClasses.contains(binderClass)) {
            insertedClasses.add(binderClass);
        }
    }

    public int getElementViewType(int position) {
        Class<? extends StoryElementBinder> inserted = insertedRows.get(position);
        if (inserted != null) {
            return FIRST_INSERTED_VIEW_TYPE + insertedClasses.indexOf(inserted);
        }
        return viewTypeOf(rows.get(position));
    }

    /**
     * Creates a binder for rows of this view type through the callback: of the inserted class for
     * an inserted row's type, else of the class the callback registers for the element type.
     */
    public StoryElementBinder getElementBinderForViewType(ViewGroup parent, int viewType) {
        if (binderCallback == null) {
            throw new IllegalStateException("No BinderCallback set on the StoryPresenter");
        }
        int inserted = viewType - FIRST_INSERTED_VIEW_TYPE;
        Class<? extends StoryElementBinder> binderClass = inserted >= 0 && inserted < insertedClasses.size()
                ? insertedClasses.get(inserted)
                : binderCallback.onRegisterViewTypeClass(viewType);
        return binderCallback.onCreateElementBinder(parent, binderClass);
    }

    public void bind(StoryElementBinder binder, int position) {
        binder.bind(rows.get(position));
    }

    /**
     * The card of each element row, by element id, for analytics.
     */
    public Map<String, Card> getStoryElementToCardMap() {
        return elementToCard;
    }

    static int viewTypeOf(StoryElement element) {
        String type = element.type();
        String subtype = element.subtype();
        if (type == null) {
            return VIEW_TYPE_UNKNOWN;
        }
        switch (type) {
            case TYPE_TEXT:
                return textViewType(element);
            case StoryElement.TYPE_IMAGE:
                String key = element.imageS3Key();
                return key != null && key.toLowerCase(Locale.ROOT).endsWith(".gif") ? VIEW_TYPE_IMAGE_GIF : VIEW_TYPE_IMAGE;
            case TYPE_TITLE:
                return VIEW_TYPE_TITLE;
            case StoryElement.TYPE_COMPOSITE:
                if (element.isImageSlideshow()) {
                    return VIEW_TYPE_SLIDESHOW;
                }
                return SUBTYPE_IMAGE_GALLERY.equals(subtype) ? VIEW_TYPE_GALLERY : VIEW_TYPE_UNKNOWN;
            case TYPE_YOUTUBE_VIDEO:
                return VIEW_TYPE_YOUTUBE;
            case TYPE_SOUNDCLOUD_AUDIO:
                return VIEW_TYPE_SOUNDCLOUD;
            case TYPE_JSEMBED:
                return SUBTYPE_TWEET.equals(subtype) ? VIEW_TYPE_TWEET : VIEW_TYPE_JS_EMBED;
            case TYPE_EXTERNAL_FILE:
                return VIEW_TYPE_EXTERNAL_FILE;
            case TYPE_VIDEO:
                return SUBTYPE_BITGRAVITY_VIDEO.equals(subtype) ? VIEW_TYPE_BITGRAVITY_VIDEO : VIEW_TYPE_VIDEO_PAGE;
            case TYPE_FILE:
                return VIEW_TYPE_FILE;
            case StoryElement.TYPE_POLLTYPE:
                return VIEW_TYPE_POLL;
            default:
                return VIEW_TYPE_UNKNOWN;
        }
    }

    /**
     * A text element by its subtype; plain text and subtypes without a view of their own (a
     * virtual quote among them) show as text.
     */
    private static int textViewType(StoryElement element) {
        if (element.isTypeQuote()) {
            return VIEW_TYPE_QUOTE;
        }
        if (element.isTypeBlockQuote()) {
            return VIEW_TYPE_BLOCKQUOTE;
        }
        String subtype = element.subtype();
        if (SUBTYPE_SUMMARY.equals(subtype)) {
            return VIEW_TYPE_SUMMARY;
        }
        if (SUBTYPE_BLURB.equals(subtype)) {
            return VIEW_TYPE_BLURB;
        }
        if (SUBTYPE_BIGFACT.equals(subtype)) {
            return VIEW_TYPE_BIGFACT;
        }
        if (SUBTYPE_Q_AND_A.equals(subtype)) {
            return VIEW_TYPE_Q_AND_A;
        }
        return VIEW_TYPE_TEXT;
    }

    /**
     * The list's side: which binder class shows each element view type, and how a binder of a
     * class is created.
     */
    public interface BinderCallback {

        Class<? extends StoryElementBinder> onRegisterViewTypeClass(int viewType);

        StoryElementBinder onCreateElementBinder(ViewGroup parent, Class<? extends StoryElementBinder> binderClass);
    }
}
