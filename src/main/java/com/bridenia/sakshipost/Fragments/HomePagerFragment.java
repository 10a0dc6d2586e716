/*
 * Builds the home screen's tabbed pager and recolours the app's chrome to match the selected tab.
 * When a publisher config exists, onCreateView goes through Constants.HOME_SCREEN_TABS in order.
 * For each tab heading that matches a configured stack it creates a SectionFragment,
 * BulkStackFragment or StackFragment, then passes that list to HomePagerAdapter and links the
 * TabLayout. On each page change, the chosen fragment's "name" argument selects a colour, which
 * changeUIColor applies to the action bar, the tab strip and the drawer status bar. Without a
 * config it starts HomeActivity instead.
 */
package com.bridenia.sakshipost.Fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.Bridenia;
import com.bridenia.core.data.StorySorter;
import com.bridenia.core.section.Section;
import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Activities.HomeActivity;
import com.bridenia.sakshipost.Adapters.HomePagerAdapter;
import com.bridenia.sakshipost.Holders.EntertainmentMovieReviewStoryHolder;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 This Fragment is used to show homepage with different tabs.
 There are individual fragments for tabs.
 Different fragments are shown depending upon the stack heading.
 */
public class HomePagerFragment extends BaseFragment {

  public static final String TAG = HomePagerFragment.class.getSimpleName();
  ViewPager viewPager;
  TabLayout tabLayout;
  private String[] homeSorters;
  /**
   * Static, so all instances share this list and each onCreateView replaces it. setCurrentItem and
   * the page listener index into it.
   */
  static List<Fragment> stackFragmentList;

  public HomePagerFragment() {
  }

  public static HomePagerFragment newInstance() {
    HomePagerFragment fragment = new HomePagerFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Calls made before onCreateView has found the pager, or with an item at or beyond the tab
   * count, are ignored. For example, with 5 tabs, item 5 does nothing.
   */
  public void setCurrentItem(int item) {
    if (viewPager != null && stackFragmentList.size() > item) {
      viewPager.setCurrentItem(item);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    Timber.i("onCreate");
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Timber.i("onCreateView");
    View view = inflater.inflate(R.layout.fragment_home_pager, container, false);
    viewPager = (ViewPager) view.findViewById(R.id.stack_container);
    tabLayout = (TabLayout) view.findViewById(R.id.home_tabs);

    // The action bar title is reset only when the host is a HomeActivity.
    if (getActivity() instanceof HomeActivity) {
      ((HomeActivity) getActivity()).tvActionbar.setAllCaps(false);
      ((HomeActivity) getActivity()).tvActionbar.setText(R.string.app_name);
    }
    if (Bridenia.publisherConfig() != null) {
      final List<StorySorter> storySorters = Bridenia.publisherConfig().layout().stacks();
      stackFragmentList = new ArrayList<>();
      homeSorters = Constants.HOME_SCREEN_TABS;
      // Tabs follow the order of HOME_SCREEN_TABS, not the config's stack order. For example, tabs
      // ["Homepage","Videos"] with stack headings ["Videos","Homepage"] give Homepage first, then
      // Videos. A tab with no matching stack gets no page, and a heading that matches several
      // stacks gets one page per match.
      for (int i = 0; i < homeSorters.length; i++) {
        for (int j = 0; j < storySorters.size(); j++) {
          if (storySorters.get(j).heading().equals(homeSorters[i])) {
            // Gallery and Videos pages are built from a new Section named by the heading, not from
            // the stack's story group; they are checked first, so they never reach the bulk check.
            if (homeSorters[i].equals("Gallery")) {
              stackFragmentList.add(
                  SectionFragment.newInstance(new Section(homeSorters[i]), homeSorters[i], true));
            } else if (homeSorters[i].equals("Videos")) {
              stackFragmentList.add(
                  SectionFragment.newInstance(new Section(homeSorters[i]), homeSorters[i], true));
            } else if (checkBulkStackFragment(homeSorters[i])) {
              // Headings accepted by checkBulkStackFragment get a BulkStackFragment; all other
              // matches get a StackFragment.
              stackFragmentList.add(BulkStackFragment.newInstance(storySorters.get(j).storyGroup(),
                  storySorters.get(j).heading()));
            } else {
              stackFragmentList.add(StackFragment.newInstance(storySorters.get(j).storyGroup(),
                  storySorters.get(j).heading(), true));
            }
          }
        }
      }
      viewPager.setAdapter(
          new HomePagerAdapter(getChildFragmentManager(), stackFragmentList,
              getActivity().getApplicationContext()));
      viewPager.setCurrentItem(0);
      //Changing actionBar color when a fragment is selected.
      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        }

        @Override public void onPageSelected(int position) {
          // The position maps directly into stackFragmentList because the adapter was given this
          // same list.
          Fragment fragment = stackFragmentList.get(position);
          if (fragment instanceof StackFragment) {
            // The colour choice depends only on the fragment's "name" argument, so a tab whose
            // name has no case in changeUIColor gets the default colour.
            String title = fragment.getArguments().getString("name");
            changeUIColor(title);
          } else if (fragment instanceof BulkStackFragment) {
            String title = fragment.getArguments().getString("name");
            changeUIColor(title);
          } else if (fragment instanceof SectionFragment) {
            String title = fragment.getArguments().getString("name");
            changeUIColor(title);
          } else {
            // Any other fragment type passes "Home", which has no case of its own, so the default
            // colour applies.
            changeUIColor("Home");
          }
        }

        @Override public void onPageScrollStateChanged(int state) {
        }
      });
      // The listener was added after setCurrentItem(0), so the first page never triggers
      // onPageSelected; the initial colours are therefore set to the primary colour here directly.
      fragmentCallbacks.propagateEvent(
          new Pair<String, Object>("CHANGE_ACTIONBAR_COLOR", R.color.colorPrimary));
      ((HomeActivity) getActivity()).setDrawerStatusBarColor(
          new ColorDrawable(ContextCompat.getColor(getActivity().getApplicationContext(),
              R.color.colorPrimary)));
      // Links the tabs to the pager so each tab selects its page.
      tabLayout.setupWithViewPager(viewPager);
      tabLayout.setBackgroundColor(
          ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    } else startActivity(new Intent(mActivity, HomeActivity.class));
    return view;
  }

  /**
   * This method is used to change the action bar ui colour when a fragment is selected
   * @param title takes in title String
   */
  private void changeUIColor(String title) {
    // Matching is exact and case-sensitive; for example, "Sports" falls to the default. Each case
    // sends the colour resource id up as a "CHANGE_ACTIONBAR_COLOR" event and applies the resolved
    // colour to the tab strip and the drawer status bar.
    switch (title) {
      case "Business":
        fragmentCallbacks.propagateEvent(
            new Pair<String, Object>("CHANGE_ACTIONBAR_COLOR",
                R.color.actionBarColorBusiness));
        tabLayout.setBackgroundColor(
            ContextCompat.getColor(getActivity().getApplicationContext(),
                R.color.actionBarColorBusiness));
        ((HomeActivity) getActivity()).setDrawerStatusBarColor(
            new ColorDrawable(
                ContextCompat.getColor(getActivity().getApplicationContext(),
                    R.color.actionBarColorBusiness)));
        break;
      case "Travel":
        fragmentCallbacks.propagateEvent(
            new Pair<String, Object>("CHANGE_ACTIONBAR_COLOR",
                R.color.actionBarColorTravel));
        tabLayout.setBackgroundColor(
            ContextCompat.getColor(getActivity().getApplicationContext(),
                R.color.actionBarColorTravel));
        ((HomeActivity) getActivity()).setDrawerStatusBarColor(
            new ColorDrawable(
                ContextCompat.getColor(getActivity().getApplicationContext(),
                    R.color.actionBarColorTravel)));
        break;
      case "Entertainment":
        fragmentCallbacks.propagateEvent(
            new Pair<String, Object>("CHANGE_ACTIONBAR_COLOR",
                R.color.actionBarColorEntertainment));
        tabLayout.setBackgroundColor(
            ContextCompat.getColor(getActivity().getApplicationContext(),
                R.color.actionBarColorEntertainment));
        ((HomeActivity) getActivity()).setDrawerStatusBarColor(
            new ColorDrawable(
                ContextCompat.getColor(getActivity().getApplicationContext(),
                    R.color.actionBarColorEntertainment)));
        break;
      case "Videos":
        fragmentCallbacks.propagateEvent(
            new Pair<String, Object>("CHANGE_ACTIONBAR_COLOR",
                R.color.actionBarColorVideos));
        tabLayout.setBackgroundColor(
            ContextCompat.getColor(getActivity().getApplicationContext(),
                R.color.actionBarColorVideos));
        ((HomeActivity) getActivity()).setDrawerStatusBarColor(
            new ColorDrawable(
                ContextCompat.getColor(getActivity().getApplicationContext(),
                    R.color.actionBarColorVideos)));
        break;
      default:
        fragmentCallbacks.propagateEvent(
            new Pair<String, Object>("CHANGE_ACTIONBAR_COLOR", R.color.colorPrimary));
        tabLayout.setBackgroundColor(
            ContextCompat.getColor(getActivity().getApplicationContext(), R.color.colorPrimary));
        ((HomeActivity) getActivity()).setDrawerStatusBarColor(
            new ColorDrawable(
                ContextCompat.getColor(getActivity().getApplicationContext(),
                    R.color.colorPrimary)));
        break;
    }
  }

  /**
   * The lifecycle overrides from here to the end of the class only log the callback's name through
   * Timber and otherwise defer to the superclass.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    Timber.i("onActivityCreated");
    super.onActivityCreated(savedInstanceState);
  }

  @Override public void onResume() {
    Timber.i("onResume");
    super.onResume();
  }

  @Override public void onStart() {
    Timber.i("onStart");
    super.onStart();
  }

  @Override public void onStop() {
    Timber.i("onStop");
    super.onStop();
  }

  @Override public void onPause() {
    Timber.i("onPause");
    super.onPause();
  }

  @Override public void onDetach() {
    Timber.i("onDetach");
    super.onDetach();
  }

  @Override public void onDestroyView() {
    Timber.i("onDestroyView");
    super.onDestroyView();
  }

  @Override public void onDestroy() {
    Timber.i("onDestroy");
    super.onDestroy();
  }

  public void showMovieReviewScreen(List<Story> storyList) {
    // Replaces the current screen with a movie review list of the given stories, tagged with the
    // review holder's simple class name.
    fragmentCallbacks.replaceFragment(MovieReviewFragment.initalize(storyList, getActivity(), fragmentCallbacks),
        EntertainmentMovieReviewStoryHolder.class.getSimpleName());
  }

  private boolean checkBulkStackFragment(String stackTitle) {
    // Exact heading matches only; any other heading gets a plain StackFragment.
    return stackTitle.equals("Homepage") ||
        stackTitle.equals("Entertainment") ||
        stackTitle.equals("Business") ||
        stackTitle.equals("Sports");
  }
}
