/*
 * Looks up the four views that SearchFragment marks with @BindView and assigns them to its fields.
 * unbind sets those fields back to null.
 */
package com.bridenia.sakshipost.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridenia.sakshipost.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name goes into that error message.
    target.tvNoStories = Utils.findRequiredViewAsType(source, R.id.tv_no_stories, "field 'tvNoStories'", TextView.class);
    target.searchStoriesList = Utils.findRequiredViewAsType(source, R.id.search_stories_list, "field 'searchStoriesList'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.sp_root_view, "field 'rootView'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_search_fragment, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoStories = null;
    target.searchStoriesList = null;
    target.rootView = null;
    target.progressBar = null;
  }
}
