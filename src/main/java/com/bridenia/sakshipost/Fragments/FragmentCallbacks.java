/*
 * Contract the host activity must meet for BaseFragment subclasses: fragment navigation, passing
 * keyed events up to the host, and reporting analytics clicks.
 */
package com.bridenia.sakshipost.Fragments;

import android.app.Fragment;
import android.support.v4.util.Pair;

public interface FragmentCallbacks {
  public Fragment getmFragment();

  public void addFragment(Fragment fragment, String storyType);

  public void replaceFragment(Fragment fragment, String storyType);

  public void popCurrentFragment();

  public void propagateEvent(Pair<String, Object> event);

  void clickAnalyticsEvent(String category, String action, String label, long value);
}
