/*
 * Pages stories horizontally in a ViewPager, one header-style card per page. Tapping a card opens
 * the story pager at that story. Each page's View is itself the page key: instantiateItem returns
 * it, destroyItem removes it, and isViewFromObject matches it by identity.
 */
package com.bridenia.sakshipost.Adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.story.Story;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Fragments.StoryDetailFragment;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;
import com.bridenia.sakshipost.Holders.StackHomeHeaderHolder;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Utilities;

import java.util.Collections;
import java.util.List;

public class StorySlideShowAdapter extends PagerAdapter
{
    /**
     * Starts as an empty list so that getCount returns 0 when the constructor is given null.
     */
    List<Story> storyList = Collections.emptyList();
    FragmentCallbacks fragmentCallbacks;

    public StorySlideShowAdapter(List<Story> storyList, FragmentCallbacks callbacks)
    {
        if(storyList!=null)
        this.storyList=storyList;
        this.fragmentCallbacks = callbacks;

    }

    @Override
    public int getCount() {
        return storyList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflated view gets 10dp left, right and bottom margins, converted to pixels, when
        // its layout params support margins.
        View view = ViewUtils.inflate(R.layout.story_list_header_row, container);
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(Utilities.dpToPx(view.getResources(),10), 0, Utilities.dpToPx(view.getResources(),10), Utilities.dpToPx(view.getResources(),10));
            view.requestLayout();
        }
        // The holder is used only to fill the view and is not kept.
        new StackHomeHeaderHolder(view).bind( storyList.get(position) );
        container.addView(view);
        view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list and the tapped position go to StoryPagerFragment's static
                // methods.
                fragmentCallbacks.replaceFragment(new StoryPagerFragment(),
                        StoryDetailFragment.class.getSimpleName());
                StoryPagerFragment.newInstance(storyList);
                StoryPagerFragment.setPosition(position);
            }
        } );
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Works because instantiateItem returns the page View itself as the key.
        return view == object;
    }
}
