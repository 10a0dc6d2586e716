/*
 * Shows a movie review story as a card with an image, a title and a rating bar. The constructor
 * sizes and pads the card once, from the screen width and the card type. initilaze then binds each
 * story into the views found there. The image load waits for the pre-draw pass, so the loader can
 * use the measured width.
 */
package com.bridenia.sakshipost.Holders;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Utilities;

public class MovieReviewHolder extends BaseStoryHolder {

    public LinearLayout llMainContainer;
    ImageView ivMovieIcon;
    TextView tvMovieName;
    RatingBar rbMovieRating;


    public MovieReviewHolder(View itemView, Activity context, String cardType) {
        super(itemView);
        // The card width is half the default display width. On a 1080 px screen a "holder" card is
        // 540 px wide and centred, with no padding. Any other type, including null or empty, fills
        // the parent, aligns left and gets a 20 dp bottom padding converted to pixels.
        Display display = context.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int movieCardWidth = width/2;
        llMainContainer = (LinearLayout) itemView.findViewById(R.id.movie_review_ll_main_container);
        ivMovieIcon = (ImageView) itemView.findViewById(R.id.movie_review_iv_image);
        tvMovieName = (TextView) itemView.findViewById(R.id.movie_review_tv_movie_name);
        rbMovieRating = (RatingBar) itemView.findViewById(R.id.movie_review_rb_rating_bar);

        if(!TextUtils.isEmpty(cardType) && cardType.equalsIgnoreCase("holder")) {
            ViewGroup.LayoutParams recyclerViewParams = new ViewGroup.LayoutParams(movieCardWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
            llMainContainer.setLayoutParams(recyclerViewParams);
            llMainContainer.setGravity(Gravity.CENTER);
            llMainContainer.setPadding(0,0,0,0);
        } else {
            ViewGroup.LayoutParams recyclerViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llMainContainer.setLayoutParams(recyclerViewParams);
            llMainContainer.setGravity(Gravity.LEFT);
            Resources r = context.getResources();
            int px = Utilities.dpToPx(r, 20);
            llMainContainer.setPadding(0,0,0,px);

        }
    }

    /**
     * Call this for each story after construction. It fills the image, title and rating.
     */
    public void initilaze(final Story movieReviewStory) {

        if (movieReviewStory.heroImageS3Key() != null) {
            ivMovieIcon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ivMovieIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                    // centerCrop fills the whole view and crops the edges, unlike the fitCenter
                    // used by the story rows.
                    imageLoader.width(ivMovieIcon
                            .getMeasuredWidth()).using(movieReviewStory).glide(ivMovieIcon)
                            .placeholder(R.drawable.placeholder).centerCrop()
                            .into(ivMovieIcon);
                    return true;
                }
            });
        }

        tvMovieName.setText(movieReviewStory.headline().trim());

        // With no rating object the bar is hidden. With a rating whose value is null or empty, the
        // bar shows 0. Otherwise the value is parsed, so "3.5" sets a rating of 3.5. A value that
        // is not a number makes parseFloat throw NumberFormatException.
        if(movieReviewStory.storyMetaData().reviewRating() != null ) {
            rbMovieRating.setVisibility(View.VISIBLE);
            String movieRating = movieReviewStory.storyMetaData().reviewRating().value();
            if (!TextUtils.isEmpty(movieRating)) {
                rbMovieRating.setRating(Float.parseFloat(movieRating));
            } else {
                rbMovieRating.setRating(0f);
            }
        } else {
            rbMovieRating.setVisibility(View.GONE);
        }


    }

}
