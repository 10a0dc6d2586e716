/*
 * Shows a slideshow element's child images in a ViewPager with left and right arrow buttons, and
 * each page opens a full-screen preview when tapped. create inflates the layout, sets the pager to
 * the root's width at three-quarters of that as height, and keeps the width for the pages. bind
 * installs a new SlideShowAdapter for the element's children, resets the arrows, and replaces the
 * page listener and arrow click handlers so they refer to the new element. SlideShowAdapter
 * inflates one page per child and binds it through ImageHolder. Width comes from root.getWidth(),
 * which is 0 until the root has been laid out.
 */
package com.bridenia.sakshipost.Holders;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.util.Pair;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import timber.log.Timber;

public class ElementStorySlideShowViewHolder extends BaseElementHolder {
    /**
     * Static, so every holder and every page shares this one loader; the configuration calls in
     * ImageHolder.bind change this shared object.
     */
    static ImageLoader imageLoader = ImageLoader.create()
            .width(400).useFocalPoints(true).enableIndicator(false);
    ViewPager mSlideShowPager;
    /**
     * The root's width at create time, passed to each page as its width.
     */
    int mImageWidth;
    ImageButton slideLeft;
    ImageButton slideRight;
    /**
     * The pager's current item, read right after the adapter is set; the right arrow's check
     * compares against it.
     */
    int position;


    public ElementStorySlideShowViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final StoryElement elem) {
        // Pages size themselves from the screen width, so the pager height passed here does not
        // affect them.
        mSlideShowPager.setAdapter(new SlideShowAdapter(elem.storyElements(),
                mImageWidth, mSlideShowPager.getHeight()));
        position = mSlideShowPager.getCurrentItem();
            // A new adapter starts at page 0, so the arrows start as the layout has them, and the
            // listener of an earlier bind, which holds its element, goes.
            slideLeft.setVisibility(View.INVISIBLE);
            slideRight.setVisibility(View.VISIBLE);
            // Clearing first leaves only one listener, which checks against this element's child
            // count.
            mSlideShowPager.clearOnPageChangeListeners();
            mSlideShowPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int page) {
                    Timber.d("position -- " + page );
                    Timber.d("Element size -- " + elem.storyElements().size());
                    // Hides the left arrow on the first page and the right arrow on the last.
                    // ViewPager does not call this for the page shown when the adapter is set, so
                    // bind sets the starting arrow state.
                    if (page == 0) {
                        slideLeft.setVisibility(View.INVISIBLE);
                    } else {
                        slideLeft.setVisibility(View.VISIBLE);
                    }
                    // For example, with 5 children page 4 hides the right arrow; with 0 children
                    // size()-1 is -1 and no page matches.
                    if (page == elem.storyElements().size()-1) {
                        slideRight.setVisibility(View.INVISIBLE);
                    } else {
                        slideRight.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            slideLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves back one page, doing nothing on page 0.
                    if(mSlideShowPager.getCurrentItem() - 1 >= 0) {
                        mSlideShowPager.setCurrentItem(mSlideShowPager.getCurrentItem() - 1);
                    }
                }
            });

            slideRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(position < elem.storyElements().size()) {
                        // ViewPager clamps an index past the last page, so tapping right on the
                        // last page leaves it there.
                        mSlideShowPager.setCurrentItem(mSlideShowPager.getCurrentItem() + 1);
                    }
                }
            });
    }

    @Override
    public View getView() {
        return itemView;
    }

    public static StoryElementBinder create(ViewGroup root) {
        // Inflated unattached, using root only for layout params; the caller adds the view.
        View view = LayoutInflater.from(root.getContext()).inflate(R.layout.item_story_slideshow, root, false);
        // Three-quarters of the root width, e.g. a 1080px root gives an 810px-high pager.
        int slideShowHeight = (int)(root.getWidth() * .75);
        final ElementStorySlideShowViewHolder holder = new ElementStorySlideShowViewHolder(view);
        holder.mSlideShowPager = (ViewPager) view.findViewById(R.id.qs_pager_slide_show);
        holder.mImageWidth = root.getWidth();
        holder.mSlideShowPager.setLayoutParams(Constants.createLayoutParams(holder.mSlideShowPager, root.getWidth(), slideShowHeight));
        holder.slideLeft = (ImageButton)view.findViewById(R.id.slide_left);
        holder.slideRight = (ImageButton)view.findViewById(R.id.slide_right);
        return holder;
    }

    @Override
    public boolean recreate() {
        return false;
    }

    /**
     * One slideshow page: an image plus an optional caption, sized from the screen width.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        TextView textCaption;
        ImageView imageView;
        RelativeLayout panel;
        int imageWidth;

        public ImageHolder(View view, int width, int height) {
            super(view);
            // Taken from the full screen width, not the width or height passed in; a 1080px screen
            // gives an 810px panel and a 690px image, leaving 120px for the caption.
            int h = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * .75);
            panel = (RelativeLayout) view;
            imageWidth = width;
            imageView = (ImageView) view.findViewById(R.id.sm_image);
            imageView.setLayoutParams(Constants.createLayoutParams(imageView, width, h - 120));
            ViewGroup.LayoutParams pParams = panel.getLayoutParams();
                pParams.height = h;
                pParams.width = width;
            panel.setLayoutParams(pParams);
            textCaption = (TextView) view.findViewById(R.id.sm_caption);
        }

        public void bind(StoryElement element) {
            if (!TextUtils.isEmpty(element.title())) {
                textCaption.setVisibility(View.VISIBLE);
                // LinkMovementMethod makes links in the caption tappable.
                textCaption.setMovementMethod(LinkMovementMethod.getInstance());
                textLoader.text(element.title()).into(textCaption);
            } else {
                textCaption.setVisibility(View.GONE);
            }
            // Uses the static loader, so settings made here also apply to the other pages and
            // holders.
            imageLoader.enableIndicator(false)
                    .useFocalPoints(true)
                    .using(element)
                    .glide(imageView)
                    .into(imageView);
        }
    }

    public static class SlideShowAdapter extends PagerAdapter {
        /**
         * Starts as an empty list, so a null child list gives zero pages instead of failing in
         * getCount.
         */
        List<StoryElement> elements  = Collections.emptyList();
        PublishSubject<Pair<String, Object>> eventSubject;
        int width;
        int height;
        public SlideShowAdapter(List<StoryElement> slideShowElements, int width, int height) {
            if (slideShowElements != null) elements = slideShowElements;
            this.width = width;
            this.height = height;
        }

        @Override
        public int getCount() {
            return elements.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {

            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View slideView = inflater.inflate(R.layout.item_story_element_slideshow_image, container, false);
            ImageHolder holder = new ImageHolder(slideView, width, height);
            // Each page gets its own new ImageHolder bound to the child at this index.
            holder.bind(elements.get(position));
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoryElementList list = new StoryElementList();
                    // A copy of all children, with the tapped page as the selected item, so the
                    // preview opens on the same image.
                    list.mItems = new ArrayList<>(elements);
                    list.mSelectedItem = position;
                    Intent i = new Intent(container.getContext(), ImagePreviewActivity.class);
                    i.putExtra("PHOTOS_LIST", list);
                    container.getContext().startActivity(i);
                }
            });
            // PagerAdapter requires instantiateItem to add the page itself; the returned view is
            // then the key that isViewFromObject compares against.
            container.addView(slideView);
            return slideView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as this page's key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
