/*
 * Builds a ViewPager of story detail pages from state handed over through static fields. Callers
 * set the list with newInstance and the start page with setPosition before the pager's onCreate
 * runs, and after that the pager reads only its own copies. Each page gets a model holding its
 * story and the headlines of its neighbours. Selecting a page asks the host to show the action bar
 * and, for notification stories, marks that story read in the database.
 */
package com.bridenia.sakshipost.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Adapters.HomePagerAdapter;
import com.bridenia.sakshipost.Model.SelectedStoryList;
import com.bridenia.sakshipost.Model.StoryDetailsModel;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

// Pages through the detail screens of a list of stories
public class StoryPagerFragment extends BaseFragment {

    /**
     * position, mSelectedStoryList and storyList are static, so every instance shares them. Each
     * pager keeps its own copy from onCreate, so one shown again from the back stack keeps its
     * stories.
     */
    ViewPager storyDetailViewPager;
    static int position;
    static SelectedStoryList mSelectedStoryList;
    static List<Story> storyList = new ArrayList<>();
    private int pagerPosition;
    private SelectedStoryList pagerSelectedStoryList;
    private List<Story> pagerStoryList;

    public static StoryPagerFragment create(final List<Story> storyList) {
        StoryPagerFragment fragment = new StoryPagerFragment();
        return fragment;
    }

    /**
     * Sets the shared list and returns it; a pager created afterwards copies it in onCreate.
     */
    public static List<Story> newInstance(final List<Story> storyList) {
        StoryPagerFragment.storyList = storyList;
        return StoryPagerFragment.storyList;
    }

    /**
     * Also sets the shared selected list, whose isNotificationStories flag decides whether pages
     * are marked read.
     */
    public static List<Story> newInstance(SelectedStoryList selectedStoryList) {
        StoryPagerFragment.mSelectedStoryList = selectedStoryList;
        StoryPagerFragment.storyList = mSelectedStoryList.mItems;
        return StoryPagerFragment.storyList;
    }

    public static void setPosition(int pos) {
        position = pos;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerPosition = position;
        pagerSelectedStoryList = mSelectedStoryList;
        pagerStoryList = storyList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.story_pager_fragment, container, false);
        storyDetailViewPager = (ViewPager) view.findViewById(R.id.story_pager_fragment_viewpager);
        List<Fragment> fragments = new ArrayList<>();
        //putting all the story list into the loop for swipe functionality
        for (int i = 0; i < pagerStoryList.size(); i++) {
            // Page i gets the headlines at i + 1 and i - 1; with 3 stories, page 0 gets story 1's
            // headline and null, and page 2 gets null and story 1's headline.
            fragments.add(i, StoryDetailFragment.newInstance(new StoryDetailsModel(pagerStoryList.get(i), checkForStory(i + 1), checkForStory(i - 1))));
        }
        // The pages are held by the child fragment manager, so they belong to this pager.
        storyDetailViewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), fragments, getActivity().getApplicationContext()));

        /**
         *Show the story at the position set via setPosition
         */
        storyDetailViewPager.setCurrentItem(pagerPosition);
        // The start page is marked read here, because the page listener is added only after the
        // current item is set.
        updateReadStatus(pagerPosition);

        storyDetailViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // No op
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change asks the host to show the action bar again.
                fragmentCallbacks.propagateEvent(new Pair<>("EVENT_SHOW_ACTION_BAR", ""));
                updateReadStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    private void updateReadStatus(int position) {
        // Only notification lists are marked read, and a position past the end of the selected
        // list is ignored.
        if (pagerSelectedStoryList != null && pagerSelectedStoryList.isNotificationStories && pagerSelectedStoryList.mItems.size() > position) {
            Timber.d("Fragment selected position is %d", position);
            DataBaseHelper.getInstance(getActivity()).updateReadStatus("storyId", pagerSelectedStoryList.mItems.get(position).id());
        }
    }

    private String checkForStory(int position) {
        // An out of range position gives null, so the first and last pages get null for their
        // missing neighbour.
        if (position < 0 || position >= pagerStoryList.size())
            return null;
        else
            return pagerStoryList.get(position).headline();
    }

    public void showNextStory() {
        // ViewPager keeps the index within its pages, so on the last page this leaves the current
        // page unchanged.
        storyDetailViewPager.setCurrentItem(storyDetailViewPager.getCurrentItem() + 1, true);
    }

    public void showPreviousStory() {
        // On the first page the index would be -1, which ViewPager treats as page 0.
        storyDetailViewPager.setCurrentItem(storyDetailViewPager.getCurrentItem() - 1, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the shared selected list is cleared here; this pager keeps its own. storyList and
        // position stay set for the next pager.
        mSelectedStoryList = null;
    }
}
