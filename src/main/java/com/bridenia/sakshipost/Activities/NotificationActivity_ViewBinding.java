/*
 * Connects NotificationActivity's three view fields to the views with matching ids, and unbind
 * sets them back to null. The one-argument constructor searches the window's decor view, so it
 * only works once the activity's layout has been set.
 */
package com.bridenia.sakshipost.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridenia.sakshipost.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.smNoResFound = Utils.findRequiredViewAsType(source, R.id.sm_no_res_found, "field 'smNoResFound'", TextView.class);
    target.generalNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.activity_notifications_general_switch, "field 'generalNotificationSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smNoResFound = null;
    target.generalNotificationSwitch = null;
  }
}
