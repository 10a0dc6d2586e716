/*
 * Hosts a tab bar and pager for one navigation menu group: a SectionFragment page for the group's
 * own section when that section has a name, then one for each child menu item. The group travels
 * in the arguments and is restored in onCreate; onCreateView builds the pages, selects the
 * starting tab and colours the tab bar by section. setCurrentItem and showMovieReviewScreen let
 * other code move to a page once the view exists.
 */
package com.bridenia.sakshipost.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.data.NavMenu;
import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Adapters.SectionsPagerAdapter;
import com.bridenia.sakshipost.Holders.EntertainmentMovieReviewStoryHolder;
import com.bridenia.sakshipost.Model.NavMenuGroup;
import com.bridenia.sakshipost.R;

import java.util.ArrayList;
import java.util.List;

public class SectionPagerFragment extends BaseFragment

    
{

    TabLayout tabLayout;
    /**
     * Set from the menu item's id only in newInstance and read by getQualifiedName; it is not
     * stored in the arguments.
     */
    String sectionId;
    /**
     * The pager of this fragment's current view.
     */
    ViewPager viewPager;

    public static final String NAV_MENU_GROUP = "navMenuGroup";
    public static final String TAG = SectionPagerFragment.class.getSimpleName();
    private NavMenuGroup navMenuGroup;

    public SectionPagerFragment() {
    }

    public static SectionPagerFragment newInstance(NavMenuGroup navMenuGroup) {
        SectionPagerFragment fragment = new SectionPagerFragment();
        Bundle args = new Bundle();
        args.putParcelable(NAV_MENU_GROUP, navMenuGroup);
        fragment.setArguments(args);
        fragment.sectionId = navMenuGroup.getMenuItem().id();
        return fragment;
    }

    /**
     * Does nothing until onCreateView has created the pager.
     */
    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            navMenuGroup = getArguments().getParcelable(NAV_MENU_GROUP);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_section_pager, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.section_container);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        List<Fragment> fragmentList = new ArrayList();
        // When the group's section has a name, page 0 shows that section under the group's name
        // and each child page moves one place right.
        if(navMenuGroup.getMenuItem().section().name()!=null)
        {
            fragmentList.add(SectionFragment.newInstance(navMenuGroup.getMenuItem().section(), navMenuGroup.getName(container.getContext()), false));
        }

        // One page per child menu item, titled by its menu title.
        for (NavMenu nav : navMenuGroup.getChildItemList()) {
           fragmentList.add(SectionFragment.newInstance(nav.section(), nav.title(), false));
        }
        viewPager.setAdapter(new SectionsPagerAdapter(this,getChildFragmentManager(), fragmentList,navMenuGroup.getMenuItem().section().name()));
        // The stored position counts child items only, so it is shifted past the leading group
        // page: position 2 selects page 3 when that page exists, and page 2 otherwise.
        if(navMenuGroup.getMenuItem().section().name()!=null){
            viewPager.setCurrentItem(navMenuGroup.getPosition() + 1);
        } else {
            viewPager.setCurrentItem(navMenuGroup.getPosition());
        }

        tabLayout.setupWithViewPager(viewPager);
        //Setting tablayout background color according to sections
        if (!TextUtils.isEmpty(navMenuGroup.getMenuItem().section().name()) || !TextUtils.isEmpty(navMenuGroup.getMenuItem().title())) {
            // The colour is picked by the menu item's sectionName with exact-case matches; any
            // other name falls back to the primary colour.
            switch (navMenuGroup.getMenuItem().sectionName()) {
                case "Videos":
                    tabLayout.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.actionBarColorVideos));
                    break;

                case "Business":
                    tabLayout.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.actionBarColorBusiness));
                    break;
                case "Entertainment":
                    tabLayout.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.actionBarColorEntertainment));
                    break;
                case "Travel":
                    tabLayout.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.actionBarColorTravel));
                    break;
                default:
                    tabLayout.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.colorPrimary));
                    break;

            }
        }
        return rootView;
    }


    /**
     * Jumps to a Movie Reviews tab if a child has that title, ignoring case; otherwise replaces
     * the current screen with a MovieReviewFragment built from the given list, tagged with the
     * holder class's simple name.
     */
    public void showMovieReviewScreen(List<Story> movieReviewList) {

        if (!isDetached()) {
            if (viewPager != null) {
                int movieReviewPosition = -1;
                // The scan keeps the last matching child, and child i maps to page i+1, e.g. the
                // third child (i = 2) opens page 3.
                for (int i = 0; i < navMenuGroup.getChildItemList().size(); i++) {
                    if (navMenuGroup.getChildItemList().get(i).title().equalsIgnoreCase("Movie Reviews")) {
                        movieReviewPosition = i + 1;
                    }
                }
                if (movieReviewPosition != -1) {
                    setCurrentItem(movieReviewPosition);
                } else {
                    Fragment listFragment = MovieReviewFragment.initalize(movieReviewList, getActivity(), fragmentCallbacks);
                    fragmentCallbacks.replaceFragment(listFragment, EntertainmentMovieReviewStoryHolder.class.getSimpleName());
                }
            }
        }
    }

    @Override
    public String getQualifiedName() {
        // Unlike SectionFragment, no separator is placed between the tag and the id.
        return TAG + sectionId;
    }
}
