/*
 * Builds and binds a notification row. create inflates the layout and wires the alert text and
 * root view into the inherited fields. bind writes the trimmed alert and picks a background from
 * the read state. Holders must come from create, because the constructor alone leaves alertTV and
 * rootView null and bind would then throw.
 */
package com.bridenia.sakshipost.Holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.sakshipost.Model.OneSignalNotificationsModel;
import com.bridenia.sakshipost.R;

import timber.log.Timber;

public class HomeNotificationHolder extends NotificationHolder {


    public HomeNotificationHolder(View view) {
        super(view);
    }

    public static HomeNotificationHolder create(ViewGroup parent) {
     Timber.i("HomeNotificationHolder called---");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_notification_list_item, parent, false);
        HomeNotificationHolder holder = new HomeNotificationHolder(view);
        holder.alertTV = (TextView) view.findViewById(R.id.sm_alert_tv);
        holder.rootView = view.findViewById(R.id.sm_root_view);

        return holder;
    }



    public void bind(OneSignalNotificationsModel model) {
        alertTV.setText(model.getAlert().trim());
        // Only the exact string "read" gives the grey background; any other status gives white. A
        // null status throws here.
        if (model.getReadStatus().equals("read")){
            rootView.setBackgroundColor((rootView.getContext().getResources().getColor(R.color.gainsboro)));
        } else {
            rootView.setBackgroundColor((rootView.getContext().getResources().getColor(R.color.white)));
        }
    }

}
