/*
 * Base class for the app's fragments that ties each fragment to its host and to analytics. On
 * attach the host activity must implement FragmentCallbacks, or a RuntimeException is thrown; the
 * reference is cleared on detach. Screen views go through the application's default Tracker: a
 * subclass sets screenName before onActivityCreated, which names the screen, and every onResume
 * then sends a screen-view hit.
 */
package com.bridenia.sakshipost.Fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bridenia.sakshipost.SakshiPostApp;

import timber.log.Timber;

public class BaseFragment extends Fragment {
  /**
   * Set in onAttach and set to null in onDetach, so subclasses may use it only while the fragment
   * is attached.
   */
  public FragmentCallbacks fragmentCallbacks;
  String TAG = BaseFragment.class.getSimpleName();
  Activity mActivity;
  private Tracker mTracker;
  String screenName;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The cast requires the application to be a SakshiPostApp. onActivityCreated and onResume both
    // use this tracker, so they depend on this onCreate having run.
    mTracker = ((SakshiPostApp) getActivity().getApplication()).getDefaultTracker();
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    mActivity = activity;
    if (activity instanceof FragmentCallbacks) {
      fragmentCallbacks = (FragmentCallbacks) activity;
    } else {
      throw new RuntimeException(activity.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Subclasses must assign screenName before this runs; an empty or null name skips tracking.
    if (!TextUtils.isEmpty(screenName)) {
      mTracker.setScreenName(screenName);
    } else {
      Log.d(TAG, "Screen Name is empty");
    }
  }
  @Override public void onResume() {
    super.onResume();
    if (!TextUtils.isEmpty(screenName)) {
      // The hit carries no name of its own; it is sent under the screen name set on the tracker in
      // onActivityCreated.
      mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    } else {
      Timber.d("Screen name is empty");
    }
  }

  /**
   * The name this fragment goes by among the host's fragments. Fragments shown once per instance
   * of something (a section) override it to tell their instances apart.
   */
  public String getQualifiedName() {
    // By default every instance of the same class returns the same name.
    return getClass().getName();
  }

  @Override public void onDetach() {
    super.onDetach();
    fragmentCallbacks = null;
    mActivity = null;
  }
}
