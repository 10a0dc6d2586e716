/*
 * Builds a story's detail page from the elements supplied by a StoryPresenter, which maps each
 * position to a view type and each view type to a holder class. In that flow,
 * onRegisterViewTypeClass and onCreateElementBinder act as the presenter's callbacks for choosing
 * and building holders. The constructor collects image elements and inserts the hero holder.
 * showAuthorDetails and showRelatedStories then append footer holders, which are the author, tag,
 * optional next/previous navigation, comments and related stack. Live poll data comes in through
 * setAblyPollResult. It reaches the poll holders that onBindViewHolder has recorded by position.
 */
package com.bridenia.sakshipost.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bridenia.commons.StringUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.author.Author;
import com.bridenia.core.story.Card;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.polltype.models.Poll;
import com.bridenia.coreui.polltype.models.VoteResult;
import com.bridenia.coreui.story.StoryElementBinder;
import com.bridenia.coreui.story.StoryPresenter;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Holders.BaseElementHolder;
import com.bridenia.sakshipost.Holders.ElementNextPreviousStoryNavigationHolder;
import com.bridenia.sakshipost.Holders.ElementRelatedStackHolder;
import com.bridenia.sakshipost.Holders.ElementStoryAuthorHolder;
import com.bridenia.sakshipost.Holders.ElementStoryBigfactHolder;
import com.bridenia.sakshipost.Holders.ElementStoryBitGravityHolder;
import com.bridenia.sakshipost.Holders.ElementStoryBlurbHolder;
import com.bridenia.sakshipost.Holders.ElementStoryDisqusHolder;
import com.bridenia.sakshipost.Holders.ElementStoryGalleryHolder;
import com.bridenia.sakshipost.Holders.ElementStoryHeroHolder;
import com.bridenia.sakshipost.Holders.ElementStoryImageHolder;
import com.bridenia.sakshipost.Holders.ElementStoryJsEmbedHolder;
import com.bridenia.sakshipost.Holders.ElementStoryQAHolder;
import com.bridenia.sakshipost.Holders.ElementStoryQuoteHolder;
import com.bridenia.sakshipost.Holders.ElementStorySlideShowViewHolder;
import com.bridenia.sakshipost.Holders.ElementStorySoundCloudHolder;
import com.bridenia.sakshipost.Holders.ElementStorySummaryHolder;
import com.bridenia.sakshipost.Holders.ElementStoryTagHolder;
import com.bridenia.sakshipost.Holders.ElementStoryTextHolder;
import com.bridenia.sakshipost.Holders.ElementStoryTitleHolder;
import com.bridenia.sakshipost.Holders.ElementStoryTweetHolder;
import com.bridenia.sakshipost.Holders.ElementStoryWebHolder;
import com.bridenia.sakshipost.Holders.ElementStoryYoutubeHolder;
import com.bridenia.sakshipost.Holders.StoryElementOpinionPollViewHolder;
import com.bridenia.sakshipost.Model.StoriesList;
import com.bridenia.sakshipost.Model.StoryDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class StoryDetailAdapter extends
        RecyclerView.Adapter<BaseElementHolder> implements StoryPresenter.BinderCallback {
    /**
     * Fields such as authors and relatedStoryList are read when a holder is created, so they must
     * be set before the holder that uses them is inserted.
     */
    Activity mActivity;
    StoryPresenter storyPresenter;
    FragmentCallbacks fragmentCallbacks;
    List<Author> authors;
    StoryDetailsModel storyDetailsModel;
    StoriesList relatedStoryList;
    /**
     * The hero element comes first, followed by every image element, in presenter order. The list
     * is shared with the hero and image holders.
     */
    List<StoryElement> imageElements = new ArrayList<>();
    /**
     * Collects each bit-gravity holder as it is created.
     */
    List<ElementStoryBitGravityHolder> bitGravityHolders = new ArrayList<>();
    private Poll poll;
    Map OpinionHolderMap = new HashMap<>();
    private VoteResult ablyVoteResult;
    private HashMap<Integer,Integer> mPollViewTypes = new HashMap<>();
    boolean isSlideshow = false;

    public StoryDetailAdapter(Activity activity, StoryPresenter presenter, FragmentCallbacks callbacks,
        StoryDetailsModel storyDetailsModel) {
        this.mActivity = activity;
        this.fragmentCallbacks = callbacks;
        this.storyDetailsModel = storyDetailsModel;
        // Registers this adapter as the presenter's binder callback so that it can resolve view
        // types and create holders.
        presenter.binderCallback(this);
        this.storyPresenter = presenter;

        imageElements.clear();
        mPollViewTypes.clear();
        imageElements.add(presenter.story().getHeroElement());
        for (int i = 0; i < presenter.getElementCount(); i++) {
            final StoryElement element = presenter.getElement(i);
            if (element.isTypeImage()) {
                imageElements.add(element);
            }
        }
        // Element 0 is read here, so this constructor expects at least one element.
        isSlideshow = presenter.getElement( 0 ).isImageSlideshow();
        // For a video template or a slideshow, element 0 stays first and the hero is inserted at
        // 1. Otherwise the hero becomes position 0.
        if (presenter.story().isVideoTemplate() || presenter.getElement( 0 ).isImageSlideshow()) {
            presenter.insertElementBinder( 1, ElementStoryHeroHolder.class );
        } else {
            presenter.insertElementBinder( 0, ElementStoryHeroHolder.class );
        }
        // Remember the poll type id of each poll element by its position
        for (int i = 0, len = presenter.getElementCount(); i < len; i++) {
            if (presenter.FlattenedStoryElementList().get(i).isTypePollType()) {
                // Each poll element's polltypeId is parsed as an integer, and a non-numeric id
                // throws NumberFormatException.
                mPollViewTypes.put(i, Integer.parseInt(presenter.FlattenedStoryElementList().get(i).polltypeId));
            }
        }
    }

    @Override
    public BaseElementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The presenter resolves viewType through onRegisterViewTypeClass and
        // onCreateElementBinder.
        return (BaseElementHolder) storyPresenter.getElementBinderForViewType(parent, viewType);
    }

    /**
     * onBind View Holder Section
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(BaseElementHolder holder, int position) {
        storyPresenter.bind(holder, position);
        // Each poll holder is kept under the adapter position it shows, the key
        // setAblyPollResult is called with.
        if (holder instanceof StoryElementOpinionPollViewHolder) {
            OpinionHolderMap.put(position, holder);
        }


    }

    /**
     * Get Total Item Count
     *
     * @return getElementCount
     */
    @Override
    public int getItemCount() {
        return storyPresenter.getElementCount();
    }

    /**
     * onRegister View Type Class
     *
     * @param viewType
     */
    @Override
    public Class<? extends StoryElementBinder> onRegisterViewTypeClass(int viewType) {
        // Several types share a holder: 2 and 9 use the image holder, 7 and 20 the quote holder,
        // and 8, 21 and 22 the web holder.
        switch (viewType) {
            case 1:
                return ElementStoryTextHolder.class;
            case 2:
                return ElementStoryImageHolder.class;

            case 3:
                return ElementStoryYoutubeHolder.class;
            case 4:
                return ElementStorySoundCloudHolder.class;
            case 5:
                return ElementStoryTitleHolder.class;
            case 6:
                return ElementStorySummaryHolder.class;
            case 7:
                return ElementStoryQuoteHolder.class;
            case 8:
                return ElementStoryWebHolder.class;
            case 9:
                return ElementStoryImageHolder.class;

            case 16:
                return ElementStoryBlurbHolder.class;
            case 17:
                return ElementStoryBigfactHolder.class;
            case 18:
                return ElementStorySlideShowViewHolder.class;
            case 19:
                return ElementStoryGalleryHolder.class;
            case 20:
                return ElementStoryQuoteHolder.class;
            case 21:
                return ElementStoryWebHolder.class;
            case 22:
                return ElementStoryWebHolder.class;
            case 23:
                return ElementStoryJsEmbedHolder.class;
            case 24:
                return ElementStoryTweetHolder.class;

            case 25:
                return ElementStoryQAHolder.class;
            case 32:
                return ElementStoryBitGravityHolder.class;
            case 34:
                return StoryElementOpinionPollViewHolder.class;
        }
        // Any unlisted type, for example 10 to 15 or 33, falls back to the text holder.
        return ElementStoryTextHolder.class;
    }

    /**
     * Get Item ViewType
     *
     * @param position
     */
    @Override
    public int getItemViewType(int position) {
        return storyPresenter.getElementViewType(position);
    }

    /**
     * onCreate Element Binder Holder
     *
     * @param parent
     * @param itemView
     */
    @Override
    public StoryElementBinder onCreateElementBinder(ViewGroup parent,
                                                    Class<? extends StoryElementBinder> itemView) {
        StoryElementBinder binder;
        // Holder classes are compared by exact class. Those that need state get it from fields
        // here, so the field values at creation time are the ones the holder receives.
        if (itemView.equals(ElementStoryTextHolder.class)) {
            binder = ElementStoryTextHolder.create(parent);
        } else if (itemView.equals(ElementStorySoundCloudHolder.class)) {
            binder = ElementStorySoundCloudHolder.create(parent);
        } else if (itemView.equals(ElementStoryBigfactHolder.class)) {
            binder = ElementStoryBigfactHolder.create(parent);
        } else if (itemView.equals(ElementStoryBlurbHolder.class)) {
            binder = ElementStoryBlurbHolder.create(parent);
        } else if (itemView.equals(ElementStoryQuoteHolder.class)) {
            binder = ElementStoryQuoteHolder.create(parent);
        } else if (itemView.equals(ElementStoryAuthorHolder.class)) {
            // Receives the authors list filtered by showAuthorDetails, which sets it before
            // inserting this holder.
            binder = ElementStoryAuthorHolder.create(parent, authors, fragmentCallbacks);
        } else if (itemView.equals(ElementStoryQuoteHolder.class)) {
            binder = ElementStoryQuoteHolder.create(parent);
        } else if (itemView.equals(ElementStoryGalleryHolder.class)) {
            binder = ElementStoryGalleryHolder.create(parent);
        } else if (itemView.equals(ElementStoryImageHolder.class)) {
            binder = ElementStoryImageHolder.create(parent, imageElements);
        } else if (itemView.equals(ElementStoryWebHolder.class)) {
            binder = ElementStoryWebHolder.create(parent);
        } else if (itemView.equals(ElementStoryJsEmbedHolder.class)) {
            binder = ElementStoryJsEmbedHolder.create(parent);
        } else if (itemView.equals(ElementStorySummaryHolder.class)) {
            binder = ElementStorySummaryHolder.create(parent);
        } else if (itemView.equals(ElementStoryTitleHolder.class)) {
            binder = ElementStoryTitleHolder.create(parent);
        } else if (itemView.equals(ElementStoryTagHolder.class)) {
            binder = ElementStoryTagHolder.create(parent, storyPresenter.story(),
                    fragmentCallbacks);
        } else if (itemView.equals(ElementStoryHeroHolder.class)) {
            binder = ElementStoryHeroHolder.create(parent, storyPresenter.story(), imageElements, fragmentCallbacks,isSlideshow);
        } else if (itemView.equals(ElementStoryYoutubeHolder.class)) {
            binder = ElementStoryYoutubeHolder.create(parent, storyPresenter.story());
        } else if (itemView.equals(ElementStoryBitGravityHolder.class)) {
            binder = ElementStoryBitGravityHolder.create(parent, storyPresenter.story());
            bitGravityHolders.add((ElementStoryBitGravityHolder) binder);
        } else if (itemView.equals(ElementStorySlideShowViewHolder.class)) {
            binder = ElementStorySlideShowViewHolder.create(parent);
        } else if (itemView.equals(ElementStoryTweetHolder.class)) {
            binder = ElementStoryTweetHolder.create(parent);
        } else if (itemView.equals(ElementNextPreviousStoryNavigationHolder.class)) {
            binder = ElementNextPreviousStoryNavigationHolder.create(parent,storyDetailsModel,fragmentCallbacks);
        } else if (itemView.equals(ElementStoryDisqusHolder.class)) {
            binder = ElementStoryDisqusHolder.create(parent,storyPresenter.story(),mActivity,fragmentCallbacks);
        } else if (itemView.equals(ElementRelatedStackHolder.class)) {
            // Receives the list stored by showRelatedStories before that method inserts this
            // holder.
            binder = ElementRelatedStackHolder.create(parent,relatedStoryList,fragmentCallbacks);
        } else if (itemView.equals(ElementStoryQAHolder.class)) {
            binder = ElementStoryQAHolder.create(parent);
        } else if (itemView.equals(StoryElementOpinionPollViewHolder.class)) {
            binder = StoryElementOpinionPollViewHolder.forParent(parent,storyPresenter.story(),fragmentCallbacks);
        } else {
            // Any class not matched above falls back to a text holder.
            binder = ElementStoryTextHolder.create( parent );
        }
        return binder;
    }

    /**
     * Only the first author decides the list. If the first author's name matches the fixed name
     * literal, ignoring case, only that author is kept. For example, [that name, X] becomes [that
     * name], while [A, B] is kept whole. If the first name is empty, authors is left unchanged.
     */
    public void showAuthorDetails(List<Author> authors) {
        for (int i = 0; i < authors.size(); i++) {
            final String authorName = authors.get(i).name();
            if (!TextUtils.isEmpty(authorName) && i == 0 && authorName.equalsIgnoreCase("SAKSHI POST")) {
                List<Author> author = new ArrayList<>();
                author.add(authors.get(i));
                this.authors = author;
            } else if (!TextUtils.isEmpty(authorName) && i == 0 && !authorName.equalsIgnoreCase("SAKSHI POST")) {
                this.authors = authors;
            }
        }
        // Each footer holder is appended at the current end, so the page ends with author, tags,
        // optional navigation, then comments.
        storyPresenter.insertElementBinder(storyPresenter.getElementCount(), ElementStoryAuthorHolder.class);
        storyPresenter.insertElementBinder(storyPresenter.getElementCount(), ElementStoryTagHolder.class);
        // The navigation holder is added when at least one of the next and previous headlines is
        // non-empty.
        if (!StringUtils.isEmpty(storyDetailsModel.getNextStoryHeadLine()) ||
                !StringUtils.isEmpty(storyDetailsModel.getPreviousStoryHeadLine())
                ) {
            storyPresenter.insertElementBinder(storyPresenter.getElementCount(), ElementNextPreviousStoryNavigationHolder.class);
        }
        storyPresenter.insertElementBinder(storyPresenter.getElementCount(), ElementStoryDisqusHolder.class);
        // A full refresh is needed because several positions were added at once.
        notifyDataSetChanged();
    }

    /**
     * Can be called from any thread; the work is posted to the activity's UI thread, and nothing
     * happens if the activity is null.
     */
    public void showRelatedStories(final Activity activity, final StoriesList stories) {

        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Assigned before the holder is inserted so that onCreateElementBinder passes the
                // new list to the related-stack holder.
                relatedStoryList=stories;
                try {
                    storyPresenter.insertElementBinder( storyPresenter.getElementCount(), ElementRelatedStackHolder.class );
                    notifyDataSetChanged();
                } catch (IllegalStateException e) {
                    // RecyclerView throws IllegalStateException when notified during layout or
                    // scrolling; here the exception is only logged.
                    Timber.e( e, "IllegalStateException" );
                }
            }
        });
    }


    public void setAblyGlobalStats (VoteResult ablyVoteResult) {
        this.ablyVoteResult = ablyVoteResult;
        // Rebinds every position so the holders can show the new stats.
        notifyDataSetChanged();
    }


    /**
     * key must be an adapter position whose opinion-poll holder has already been bound; the holder
     * at that position receives the poll data directly, without a rebind.
     */
    public void setAblyPollResult(Poll poll, Integer key, Activity mActivity) {

        this.poll = poll;
        StoryElementOpinionPollViewHolder holderItem = (StoryElementOpinionPollViewHolder)OpinionHolderMap.get(key);
        holderItem.updateAblyPollData( poll , mActivity);
    }



    /**
     * Position 0 and elements without an id are never reported. An element is reported only when
     * it maps to a card and Bridenia.status() is CONNECTED.
     */
    public void notifyAnalyticsVisible(int position) {
        final StoryElement element = storyPresenter.FlattenedStoryElementList().get(position);

        if (position > 0 && !TextUtils.isEmpty(element.id())) {
            // The card is looked up by the element's id in the presenter's element-to-card map.
            final Card card = storyPresenter.getStoryElementToCardMap().get(element.id());
            if (card != null && Bridenia.status() == Bridenia.CONNECTED) {
                Bridenia.brideniaAnalyticsService().notifyStoryElementVisible(storyPresenter.story(), card, element);
            }
        }

    }

}
