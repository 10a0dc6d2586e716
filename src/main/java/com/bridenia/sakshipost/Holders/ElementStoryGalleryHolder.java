/*
 * Shows a story's gallery element as a horizontal strip of images, where tapping one opens
 * ImagePreviewActivity at that image. create sizes the strip from the parent's width and sets a
 * horizontal LinearLayoutManager. bind gives the RecyclerView a new GalleryAdapter over the
 * element's child elements. The adapter sizes every ImageHolder to the strip dimensions; each
 * holder hides empty captions and loads its picture through one ImageLoader shared statically by
 * all holders.
 */
package com.bridenia.sakshipost.Holders;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.story.StoryElementBinder;
import com.bridenia.sakshipost.Activities.ImagePreviewActivity;
import com.bridenia.sakshipost.Model.StoryElementList;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.subjects.PublishSubject;

public class ElementStoryGalleryHolder extends BaseElementHolder {

    RecyclerView mRecycleGallery;
    // Image width is also the width of the entire panel.
    int mImageWidth;

    // Height of the entire panel
    int mPanelHeight;

    /**
     * Static, so every ImageHolder reuses this one loader and its fixed 400 width;
     * ImageHolder.bind reapplies the same flags on each call.
     */
    static ImageLoader imageLoader = ImageLoader.create().width(400)
            .useFocalPoints(true).enableIndicator(false);
    PublishSubject<Pair<String, Object>> eventSubject;

    /**
     * Reads the parent's current width, which is zero if the parent has not been laid out yet,
     * giving a zero-size panel.
     */
    public static StoryElementBinder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_story_gallery, parent, false);
        ElementStoryGalleryHolder widget = new ElementStoryGalleryHolder(view);
        // Images take three quarters of the parent width and the panel is square; for example, a
        // 1080 px parent gives an 810 by 810 px panel.
        widget.mImageWidth = (int) (parent.getWidth() * 0.75);
        widget.mPanelHeight = widget.mImageWidth;

        widget.mRecycleGallery = (RecyclerView) view.findViewById(R.id.item_story_recycler_gallery);
        // Minimum height keeps the strip at panel height before any image has loaded.
        widget.mRecycleGallery.setMinimumHeight(widget.mPanelHeight);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(parent.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        widget.mRecycleGallery.setLayoutManager(mLayoutManager);
        return widget;
    }

    public ElementStoryGalleryHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(StoryElement element) {
        // A new adapter on every bind rebuilds the strip from the element's children; a null child
        // list yields an empty strip.
        mRecycleGallery.setAdapter(new GalleryAdapter(mRecycleGallery.getHeight(),
                element.storyElements(), mImageWidth, mPanelHeight,
                eventSubject));
    }

    @Override
    public boolean recreate() {
        return false;
    }

    @Override
    public View getView() {
        return itemView;
    }

    private static class GalleryAdapter extends RecyclerView.Adapter<ImageHolder> {

        int width;
        /**
         * Defaults to an empty list so getItemCount returns zero when the constructor receives
         * null.
         */
        List<StoryElement> elements = Collections.emptyList();
        int imageWidth;
        int imageHeight;
        PublishSubject<Pair<String, Object>> eventSubject;

        GalleryAdapter(int width, List<StoryElement> elements,
                              int imageWidth, int panelHeight,
                              PublishSubject<Pair<String, Object>> eventSubject) {
            this.width = width;
            this.imageWidth = imageWidth;
            // Panel height is the height of the entire slider.
            // image height is the height of the image.
            this.imageHeight = panelHeight;

            if (elements != null) {
                this.elements = elements;
            }
            this.eventSubject = eventSubject;
        }

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_story_element_gallery_image,
                    parent, false);
            // Every holder gets the same width and height, so all images in the strip share one
            // size.
            return new ImageHolder(view, this.imageWidth, this.imageHeight);
        }

        @Override
        public void onBindViewHolder(final ImageHolder holder, final int position) {
            StoryElement element = elements.get(position);
            holder.bind(element);
            // The listener is set again on each bind so the captured position matches the item now
            // shown.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoryElementList list = new StoryElementList();
                    // The preview receives its own copy of the list with the tapped index
                    // selected; for example, tapping the third image sends index 2.
                    list.mItems = new ArrayList<>(elements);
                    list.mSelectedItem = position;
                    Intent intent = new Intent(v.getContext(),
                            ImagePreviewActivity.class);
                    intent.putExtra("PHOTOS_LIST", list);

                    v.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.elements.size();
        }
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {

        int imageWidth;
        ImageView imageView;
        FrameLayout panel;
        TextView textCaption;
        

        public ImageHolder(View itemView, int width, int height) {
            super(itemView);
            // The item layout's root must be a FrameLayout, or this cast fails.
            panel = (FrameLayout) itemView;
            this.imageWidth = width;
            this.imageView = (ImageView) itemView.findViewById(R.id.item_gallery_image);
            // Gives the image view exactly the panel width and height.
            this.imageView.setLayoutParams(Constants.createLayoutParams(imageView, width, height));
            ViewGroup.LayoutParams panelParams = this.panel.getLayoutParams();
            panelParams.height = height;
            // Panel width adds the panel's own horizontal padding so the image keeps its full
            // width; for example, 810 plus 16 px on each side gives 842 px.
            panelParams.width = width + this.panel.getPaddingLeft()
                    + this.panel.getPaddingRight();

            this.panel.setLayoutParams(panelParams);
            textCaption = (TextView) itemView.findViewById(R.id.item_gallery_caption);
        }

        public void bind(StoryElement element) {
            // The caption is hidden for a null or empty title and for the literal text {empty} in
            // any letter case.
            if (TextUtils.isEmpty(element.title()) || element.title().equalsIgnoreCase("{empty}")) {
                textCaption.setVisibility(View.GONE);
            } else {

                textCaption.setVisibility(View.VISIBLE);
                // LinkMovementMethod makes links inside the caption text tappable.
                textCaption.setMovementMethod(LinkMovementMethod.getInstance());
                textLoader.text(element.title()).into(textCaption);
            }
            // fitCenter shows the whole image inside the fixed box instead of cropping it.
            imageLoader.enableIndicator(false)
                    .useFocalPoints(true).using(element).glide(imageView).fitCenter().into(imageView);
        }
    }
}
