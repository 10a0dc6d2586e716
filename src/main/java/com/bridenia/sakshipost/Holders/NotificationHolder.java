/*
 * Base for notification rows. It declares the shared view fields and gives each holder its own
 * text and image loaders. Subclasses fill the view fields and implement bind for a notification
 * model.
 */
package com.bridenia.sakshipost.Holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;
import com.bridenia.sakshipost.Model.OneSignalNotificationsModel;

public abstract class NotificationHolder extends RecyclerView.ViewHolder {

    protected ImageView storyHeroImage;
    protected TextView headlineTV, alertTV;
    public View rootView;

    protected TextLoader textLoader = TextLoader.create();
    protected ImageLoader imageLoader = ImageLoader.create().useFocalPoints(true).enableIndicator(false).autoQuality();

    public NotificationHolder(View itemView) {
        super(itemView);

    }

    public abstract void bind(OneSignalNotificationsModel model);
}
