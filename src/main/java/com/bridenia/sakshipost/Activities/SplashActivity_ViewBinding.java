/*
 * Binds SplashActivity's rlMainContainer field to the view with id
 * splash_activity_rl_main_container. It looks that view up in the given source view, or by default
 * in the window's decor view. unbind clears the field and may be called only once.
 */
package com.bridenia.sakshipost.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridenia.sakshipost.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.rlMainContainer = Utils.findRequiredViewAsType(source, R.id.splash_activity_rl_main_container, "field 'rlMainContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMainContainer = null;
  }
}
