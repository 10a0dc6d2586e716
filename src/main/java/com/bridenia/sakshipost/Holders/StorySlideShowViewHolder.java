/*
 * A list row that pages through stories in a ViewPager, with left and right arrow buttons and a
 * group title. create inflates the layout, sizes the pager to the parent's width with a height of
 * 85% of it, and stores the callbacks. bind then sets a new adapter, resets the arrows, and
 * replaces the page listener so that arrow visibility follows the selected page.
 */
package com.bridenia.sakshipost.Holders;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Adapters.StorySlideShowAdapter;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Constants;
import com.bridenia.sakshipost.Utils.Utilities;

import java.util.List;

import timber.log.Timber;

public class StorySlideShowViewHolder extends BaseStoryHolder {

    ViewPager mSlideShowPager ;
    TextView groupTitle;
    View separator;
    int mImageWidth ;
    int position;
    FragmentCallbacks fragmentCallbacks;
    ImageButton slideLeft, slideRight;

    public StorySlideShowViewHolder(View itemView) {
        super(itemView);
    }
    /**
     * Must be called after create, which sets the pager, arrows, title and callbacks used here.
     */
    public void bind(final List<Story> storyList, String groupDisplay){
        StorySlideShowAdapter adapter = new StorySlideShowAdapter(storyList, fragmentCallbacks);
        mSlideShowPager.setAdapter(adapter);
        separator.setVisibility(View.VISIBLE);

        groupTitle.setVisibility(View.VISIBLE);
        groupTitle.setText(Utilities.getGroupDisplayName(groupDisplay, groupTitle.getContext()));

        // Read once per bind, and the listener's parameter shadows it, so this field keeps the
        // bind-time value.
        position = mSlideShowPager.getCurrentItem();
        // A new adapter starts at page 0, so the arrows start as the layout has them, and the
        // listener of an earlier bind goes.
        slideLeft.setVisibility(View.INVISIBLE);
        slideRight.setVisibility(View.VISIBLE);
        mSlideShowPager.clearOnPageChangeListeners();

        mSlideShowPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Timber.d("position -- " + position);
                Timber.d("Element size -- " + storyList.size());
                // With 5 stories, page 0 hides the left arrow, page 4 hides the right one, and
                // pages 1 to 3 show both.
                if (position == 0) {
                    slideLeft.setVisibility(View.INVISIBLE);
                } else {
                    slideLeft.setVisibility(View.VISIBLE);
                }

                if(position == storyList.size()-1){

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
            public void onClick(View view) {

                // Steps back one page only when not already on the first page.
                if(mSlideShowPager.getCurrentItem()-1 >= 0)
                    mSlideShowPager.setCurrentItem(mSlideShowPager.getCurrentItem()-1);
            }
        });

        slideRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances one page; the check compares the position stored at bind, not the
                // pager's current page.
                if(position<storyList.size())
                    mSlideShowPager.setCurrentItem(mSlideShowPager.getCurrentItem()+1);
            }
        });

    }

    public static StorySlideShowViewHolder create(ViewGroup parent, FragmentCallbacks fragmentCallbacks){
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_story_slideshow, parent , false);

        // For a parent 1000 px wide the pager becomes 1000 by 850 px.
        int height = (int) (parent.getWidth()*0.85);
        StorySlideShowViewHolder holder = new StorySlideShowViewHolder(itemView);
        holder.mSlideShowPager = (ViewPager) itemView.findViewById(R.id.qs_pager_slide_show);
        holder.groupTitle = (TextView) itemView.findViewById(R.id.group_header);
        holder.separator = itemView.findViewById(R.id.separator);
        holder.mImageWidth = parent.getWidth();
        holder.mSlideShowPager.setLayoutParams(Constants.createLayoutParams(holder.mSlideShowPager, parent.getWidth(), height));

        holder.slideLeft = (ImageButton) itemView.findViewById(R.id.slide_left);
        holder.slideRight = (ImageButton) itemView.findViewById(R.id.slide_right);
        holder.fragmentCallbacks = fragmentCallbacks;

        return holder;
    }

    private void setMargins(View view, int left, int top, int right, int bottom) {
    }
}
