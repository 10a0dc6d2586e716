/*
 * Describes a member's subscription (payment id, end date text, status, plan and display label) as
 * parsed by Gson from the "subscription" object of a profile response. It is a Parcelable so it
 * can ride inside ProfileResponse; the write and read methods must keep the same five-field order.
 */
package com.bridenia.core.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileSubscription implements Parcelable {

    /**
     * A primitive int, so a missing "payment-id" key leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("payment-id")
    private int paymentId;


    @Expose
    @SerializedName("subscribed-till")
    private String subscribedTill;


    @Expose
    @SerializedName("subscription-status")
    private String subscriptionStatus;


    public int paymentId() {
        return paymentId;
    }


    public String subscribedTill() {
        return subscribedTill;
    }

    public String subscriptionStatus() {
        return subscriptionStatus;
    }



    @Expose
    @SerializedName("subscription-plan")
    private String subscriptionPlan;

    @Expose
    @SerializedName("subscription-display")
    private String subscriptionDisplay;


    public String getSubscriptionPlan() {
        return subscriptionPlan;
    }

    public String getSubscriptionDisplay() {
        return subscriptionDisplay;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes paymentId to an Integer and stores a type tag before the number.
        dest.writeValue(this.paymentId);
        dest.writeString(this.subscribedTill);
        dest.writeString(this.subscriptionStatus);
        dest.writeString(this.subscriptionPlan);
        dest.writeString(this.subscriptionDisplay);
    }

    public ProfileSubscription() {
    }

    protected ProfileSubscription(Parcel in) {
        // readValue returns the boxed Integer written above, and the cast unboxes it; this must
        // stay the first read to match the write order.
        this.paymentId = (int) in.readValue(Integer.class.getClassLoader());
        this.subscribedTill = in.readString();
        this.subscriptionStatus = in.readString();
        this.subscriptionPlan = in.readString();
        this.subscriptionDisplay = in.readString();
    }

    public static final Parcelable.Creator<ProfileSubscription> CREATOR = new Parcelable.Creator<ProfileSubscription>() {
        @Override
        public ProfileSubscription createFromParcel(Parcel source) {
            return new ProfileSubscription(source);
        }

        @Override
        public ProfileSubscription[] newArray(int size) {
            return new ProfileSubscription[size];
        }
    };
}
