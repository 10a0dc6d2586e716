/*
 * Builds the top block of a story page: headline, hero caption, section name in its section
 * colour, published and edited times, share and comment buttons, the hero image and an optional
 * review rating. create finds all views and copies the image elements used by the preview. bind
 * reads everything from the story stored in create, not from the element passed in. The hero image
 * is hidden for video stories and slideshows; otherwise it is capped to the display width and the
 * image's aspect ratio, then loaded after the first pre-draw. Tapping the image calls onClick,
 * which opens ImagePreviewActivity at the first image.
 */
package com.bridenia.sakshipost.Holders;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridenia.core.Bridenia;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.Activities.ImagePreviewActivity;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Model.StoryElementList;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.ColorCodes;
import com.bridenia.sakshipost.Utils.SocialShareManager;
import com.bridenia.sakshipost.Utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements OnClickListener itself so that the hero image tap is handled by onClick below.
 */
public class ElementStoryHeroHolder extends BaseElementHolder implements View.OnClickListener {
    TextView headline, heroImageCaption, sectionName, publishedDate, editedDate;
    ImageView storyHeroImage;
    Story story;
    /**
     * Filled once in create; onClick copies it for the preview, so an empty list sends an empty
     * preview.
     */
    List<StoryElement> imageElements = new ArrayList<>();
    View view;
    boolean isSlideshow;
    protected TextLoader textLoader = TextLoader.create();
    /**
     * Per-holder loader; loadImage sets its width to the measured image width before each request.
     */
    protected ImageLoader imageLoader = ImageLoader.create()
            .useFocalPoints(true)
            .enableIndicator(false)
            .autoQuality();

    ImageButton smButtonFacebook, smButtonTwitter, smButtonGooglePlus, smButtonComments, smButtonPlus;
    LinearLayout llRatingLayout;
    RatingBar rbMovieReviewRatingBar;

    SocialShareManager socialShareManager;
   FragmentCallbacks fragmentCallbacks;
   /**
    * Built in the constructor from the publisher configuration and used to colour the section
    * name.
    */
   private final ColorCodes colorCodes;

    public static ElementStoryHeroHolder create(ViewGroup parent, Story story,List<StoryElement> storyElementList,FragmentCallbacks fragmentCallbacks,boolean isSlideshow) {
        View view = ViewUtils.inflate(R.layout.story_list_item, parent);
        ElementStoryHeroHolder widget = new ElementStoryHeroHolder(view);
        widget.story = story;
        widget.headline = (TextView) view.findViewById(R.id.sp_headline_tv);
        widget.heroImageCaption =(TextView) view.findViewById(R.id.sp_hero_image_caption_tv);
        widget.sectionName =(TextView) view.findViewById(R.id.sp_section_name);
        widget.publishedDate =(TextView) view.findViewById(R.id.sp_published);
        widget.editedDate =(TextView) view.findViewById(R.id.sp_edited);
        widget.storyHeroImage = (ImageView) view.findViewById(R.id.sp_hero_image_iv);
        widget.smButtonFacebook = (ImageButton) view.findViewById(R.id.sm_button_facebook);
        widget.smButtonTwitter = (ImageButton) view.findViewById(R.id.sm_button_twitter);
        widget.smButtonGooglePlus = (ImageButton) view.findViewById(R.id.sm_button_google_plus);
        widget.smButtonComments = (ImageButton) view.findViewById(R.id.sm_button_comments);
        widget.smButtonPlus = (ImageButton) view.findViewById(R.id.sm_button_plus);
        widget.fragmentCallbacks=fragmentCallbacks;
        widget.llRatingLayout = (LinearLayout) view.findViewById(R.id.story_list_ll_rating);
        widget.rbMovieReviewRatingBar =(RatingBar) view.findViewById(R.id.store_list_rb_rating_bar);
        widget.isSlideshow=isSlideshow;
        widget.smButtonPlus = (ImageButton) view.findViewById(R.id.sm_button_plus);
        widget.smButtonPlus.setImageResource(R.drawable.ic_plus);
        // addAll throws on a null list, so callers must pass a list, even an empty one.
        widget.imageElements.addAll(storyElementList);
        return widget;
    }

    public ElementStoryHeroHolder(View view) {
        super(view);
        this.view=view;
        colorCodes=new ColorCodes(view.getContext(), Bridenia.publisherConfig());

    }

    @Override
    public void bind(final StoryElement element) {
        textLoader.text(story.headline()).into(headline);
        textLoader.text(story.heroImageCaption()).into(heroImageCaption);
        // Assumes the story has at least one section, since get(0) throws on an empty list; the
        // display name is used first and the internal name is the fallback.
        String fallbackName= story.sections().get(0).name();
        String sectionNameStr=story.sections().get(0).displayName();
        if(!TextUtils.isEmpty(sectionNameStr)){
            sectionName.setText(sectionNameStr);
        }else
        sectionName.setText(fallbackName);

        // The colour is looked up by the section's internal name, not by its display name.
        sectionName.setTextColor(colorCodes.getSectionColor(story.sections().get(0).name()));
        if (story.isVideoTemplate() || isSlideshow) {
            storyHeroImage.setVisibility(View.GONE);
        } else {
            Context context=storyHeroImage.getContext();
            // Size caps are set only when both dimensions are known and non-zero, which also keeps
            // the division below from dividing by zero.
            if (story!= null && story.heroImageMeta() != null && story.heroImageMeta().width() != 0
                    && story.heroImageMeta().height() != 0) {
                // For example, a 1200 by 800 hero image gives 1.5, so on a 1080 px wide display
                // the image is capped at 1080 by 720 px.
                float aspectRatio = (float) story.heroImageMeta().width() / story.heroImageMeta().height();
                DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
                WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                // Refills the metrics from the default display so that widthPixels is the full
                // display width.
                wm.getDefaultDisplay().getMetrics(displaymetrics);
                int webViewWidth = displaymetrics.widthPixels;
                storyHeroImage.setMaxWidth(webViewWidth);
                storyHeroImage.setMaxHeight((int) (webViewWidth / aspectRatio));
            }
            loadImage(story);
        }
        storyHeroImage.setOnClickListener(this);
        // Created again on each bind with the current story, and shared by all the share buttons
        // below.
        socialShareManager = new SocialShareManager(view.getContext(), story);
        smButtonFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialShareManager.shareViaFacebook();
            }
        });

        smButtonGooglePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialShareManager.shareViaGoogle();
            }
        });

        smButtonTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialShareManager.shareViaTwitter();
            }
        });

        smButtonPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialShareManager.onMoreShareClicked();
            }
        });

        smButtonComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String headline=story.headline();
                // Builds the same comments address as the Disqus holder: the base URL plus the
                // slug with a trailing slash.
                String baseUrl= Utilities.getBaseURL(ElementStoryHeroHolder.this.view.getContext());
                String slug = story.slug();
                if (!slug.endsWith("/")) {
                    slug = slug + "/";
                }
                final String navigateUrl = baseUrl + slug;

                fragmentCallbacks.propagateEvent(new Pair("DISQUS_CLICKED",navigateUrl));
                fragmentCallbacks.clickAnalyticsEvent("STORY_DETAIL_SCREEN","COMMENTS_CLICKED",headline,0L);
            }
        });
        //Published date for story without updated date.
        publishedDate.setText(loadTimeStamp(story.firstPublishedAt()));
        //If firstPublishedAt and lastPublishedAt are same we are not showing updatedAt value.
        if(story.firstPublishedAt()!=story.lastPublishedAt()){
            editedDate.setVisibility(View.VISIBLE);
            // The edited line fills a string resource format with the formatted last-published
            // time.
            editedDate.setText(String.format(editedDate.getContext().getString(R.string.sp_edited_date_string),loadTimeStamp(story.lastPublishedAt())));
        }else{
            editedDate.setVisibility(View.GONE);
        }
        //Below data is for movies only.
        loadMovieRating(story);

    }

    /**
     * Shows the rating row only when review-rating meta data exists. An empty value shows zero
     * stars, and a non-numeric value makes parseFloat throw NumberFormatException.
     */
    private void loadMovieRating(Story story) {
        if(story.storyMetaData().reviewRating()!= null) {
            llRatingLayout.setVisibility(View.VISIBLE);
            String rating=story.storyMetaData().reviewRating().value();
            if(!TextUtils.isEmpty(rating)){
                rbMovieReviewRatingBar.setRating(Float.parseFloat(rating));
            }else{
                rbMovieReviewRatingBar.setRating(0f);
            }

        }else{
            llRatingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Formats epoch milliseconds in the device's default time zone and locale as an abbreviated
     * month, a two-digit day and the year, then 12-hour time with an AM/PM marker; a new formatter
     * is built on each call.
     */
    private String loadTimeStamp(long timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        return sdf.format(cal.getTime());
    }
    public void loadImage(final Story story) {
        // A null story skips loading and leaves the image view as it is.
        if (story != null) {
            storyHeroImage.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            // Removed first so the load runs once per call; the measured width is
                            // only valid after layout has run.
                            storyHeroImage.getViewTreeObserver()
                                    .removeOnPreDrawListener(this);
                            // fitCenter keeps the whole image visible within the size caps set in
                            // bind, unlike the centre crop used for the video thumbnail.
                            imageLoader.width(storyHeroImage.getMeasuredWidth())
                                    .using(story)
                                    .glide(storyHeroImage)
                                    .fitCenter()
                                    .placeholder(R.drawable.placeholder)
                                    .into(storyHeroImage);
                            // Returning true lets the current frame draw while the image loads.
                            return true;
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        StoryElementList list = new StoryElementList();
        list.mItems = new ArrayList<>(imageElements);
        // The preview always opens on the first image.
        list.mSelectedItem = 0;
        Intent intent = new Intent(v.getContext(),
                ImagePreviewActivity.class);
        intent.putExtra("PHOTOS_LIST", list);
        v.getContext().startActivity(intent);
    }

    @Override
    public boolean recreate() {
        return false;
    }

    @Override
    public View getView() {
        return null;
    }

}
