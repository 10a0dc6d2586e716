/*
 * Pages through a story's image elements, one zoomable photo with an optional caption per page.
 * instantiateItem inflates each page, adds it to the container and returns the view itself as the
 * page key. destroyItem removes that view, and isViewFromObject matches it back.
 */
package com.bridenia.sakshipost.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;
import com.bridenia.sakshipost.R;

import java.util.List;

public class GalleryAdapter extends PagerAdapter {
    ImageLoader imageLoader = ImageLoader.create();
    TextLoader textLoader = TextLoader.create().linkUnderline(true);
    List<StoryElement> imageElements;
    /**
     * These are overwritten on each instantiateItem call, so they hold the views of the page
     * created last.
     */
    PhotoView photo;
    TextView caption;

    public GalleryAdapter(List<StoryElement> imageElements) {
        this.imageElements = imageElements;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.sm_gallery_item_view, container, false /* attachToRoot */);

        photo = (PhotoView) view.findViewById(R.id.sm_photo);
        caption = (TextView) view.findViewById(R.id.sm_photo_title);

        // The container's context is cast to Activity to read the screen size, so the pager must
        // live in an Activity context. The image is requested at the full screen width.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        int width = displaySize.x;

        imageLoader.width(width).enableIndicator(false).quality(1.0f)
                .useFocalPoints(true).using(imageElements.get(position))
                .glide(photo)
                .placeholder(context.getResources().getColor(R.color.author_grey_color)).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(photo);

        // The caption is shown only for a non-empty title. Otherwise it is set to GONE, so it
        // takes no space.
        if (!TextUtils.isEmpty(imageElements.get(position).title())) {
            caption.setVisibility(View.VISIBLE);
            textLoader.text(imageElements.get(position).title()).into(caption);
        } else
            caption.setVisibility(View.GONE);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageElements.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so the view and the key are the same
        // object.
        return view.equals(object);
    }


}
