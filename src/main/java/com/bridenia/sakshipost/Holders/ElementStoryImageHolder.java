/*
 * Binds an image story element into its layout, with an optional caption above an image sized to
 * the element's aspect ratio, and opens a full-screen preview when the item is tapped. create
 * inflates the layout, looks up the views and keeps a copy of the sibling image elements. bind
 * fills the caption, then sizes and loads the image once layout has measured the view, and stores
 * the element's index in the sibling list. onClick sends that list and index to
 * ImagePreviewActivity. create must run before bind, since only create sets the view fields.
 */
package com.bridenia.sakshipost.Holders;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.Activities.ImagePreviewActivity;
import com.bridenia.sakshipost.Model.StoryElementList;
import com.bridenia.sakshipost.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * One holder per image element; the whole row, not only the image, is the tap target.
 */
public class ElementStoryImageHolder extends BaseElementHolder implements View.OnClickListener {
    ImageView imageView;
    TextView imageCaption;
    /**
     * Starts at a 400px request width, but bind replaces it with the measured view width before
     * each load.
     */
    ImageLoader imageLoader = ImageLoader.create().width(400).useFocalPoints(true).enableIndicator(false);
    TextLoader textLoader = TextLoader.create().bulletColor(Color.WHITE).bulletRadius(6).linkColor(Color.BLUE).linkUnderline(true);
    /**
     * The holder's own copy of the list passed to create, used to find this element's index and to
     * fill the preview.
     */
    List<StoryElement> imageElements = new ArrayList<>();
    /**
     * Reused on every tap; its items are replaced each time, so they reflect the list at tap time.
     */
    StoryElementList photoList = new StoryElementList();
    /**
     * Defaults to 0 and keeps its earlier value when a bound element is not in the list.
     */
    int position;

    public ElementStoryImageHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public static ElementStoryImageHolder create(ViewGroup root, List<StoryElement> list) {
        View itemView = ViewUtils.inflate(R.layout.story_image_element_holder, root);
        final ElementStoryImageHolder holder = new ElementStoryImageHolder(itemView);
        holder.imageView = (ImageView) itemView.findViewById(R.id.image_holder_image_element);
        holder.imageCaption = (TextView) itemView.findViewById(R.id.image_holder_image_caption);
        // addAll copies the references, so later changes to the caller's list do not reach this
        // holder.
        holder.imageElements.addAll(list);
        return holder;
    }


    @Override
    public void bind(final StoryElement element) {
        final String caption = element.title();
        // TextUtils.isEmpty is true for both null and "", and either one hides the caption row.
        if (!TextUtils.isEmpty(caption)) {
            textLoader.text(caption).into(imageCaption);
            imageCaption.setVisibility(View.VISIBLE);
        } else {
            imageCaption.setVisibility(View.GONE);
        }
        // The measured width is 0 until layout runs, so sizing waits for the first pre-draw pass
        // after bind.
        imageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Removed at once so the work runs a single time per bind; left in place,
                        // every redraw would resize the view and reload the image.
                        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (element.imageMeta() != null) {
                            // Scale the height to keep the image's aspect ratio at the measured width
                            int newHeight = (int) (element.imageMeta().height() * imageView.getMeasuredWidth() / (float) element.imageMeta().width());
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            layoutParams.height = newHeight;
                            imageView.setLayoutParams(layoutParams);
                            Timber.d("newHeight %d measured width %d", newHeight, imageView.getMeasuredWidth());
                        } else {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            // With no image metadata the ratio is unknown, so a fixed fallback
                            // height from resources is used.
                            layoutParams.height = (int) imageView.getResources().getDimension(R.dimen.size_186dp);
                            imageView.setLayoutParams(layoutParams);
                        }
                        // The image is requested at the measured width, and centerCrop fills the
                        // height set just above.
                        imageLoader.width(imageView.getMeasuredWidth())
                                .enableIndicator(false)
                                .useFocalPoints(true)
                                .using(element)
                                .glide(imageView)
                                .placeholder(R.drawable.placeholder)
                                .centerCrop()
                                .into(imageView);
                        Timber.d("measured height %d", imageView.getMeasuredHeight());

                        // Returning true lets this frame draw; the new height takes effect on the
                        // next layout pass.
                        return true;
                    }
                });

        // Matching uses equals, and with duplicates indexOf gives the first match.
        if (imageElements.contains(element)) {
            position = imageElements.indexOf(element);
        }
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public boolean recreate() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (!imageElements.isEmpty()) {
            // A fresh ArrayList, so the extra holds a snapshot of the element list.
            photoList.mItems = new ArrayList<>(imageElements);
            photoList.mSelectedItem = position;
            Intent intent = new Intent(v.getContext(), ImagePreviewActivity.class);
            // putExtra only accepts this object because StoryElementList is Serializable or
            // Parcelable.
            intent.putExtra("PHOTOS_LIST", photoList);
            v.getContext().startActivity(intent);
        } else {
            Timber.d("Image list is empty.");
        }
    }
}
