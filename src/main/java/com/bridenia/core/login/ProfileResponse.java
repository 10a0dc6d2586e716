/*
 * Holds the member data returned by the profile GET call, mapped by Gson from hyphenated JSON
 * keys, and travels between Android components as a Parcelable. Its top-level address strings use
 * the same keys as PreviousProfile's fields, while the nested "profile" and "subscription" objects
 * map to PreviousProfile and ProfileSubscription. Those two nested types are Parcelables too, so
 * the whole tree is written and rebuilt in one pass.
 */
package com.bridenia.core.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse implements Parcelable {

    @Expose
    @SerializedName("area-or-locality")
    private String areaOrLocality;

    @Expose
    @SerializedName("avatar-url")
    private String avatarUrl;

    @Expose
    @SerializedName("mobile-or-contact-number")
    private String mobileOrContactNumber;


    @Expose
    @SerializedName("full-name")
    private String fullName;


    @Expose
    @SerializedName("city-or-village-and-state")
    private String cityOrVillageAndState;


    @Expose
    @SerializedName("pin-code")
    private String pinCode;


    @Expose
    @SerializedName("street-or-apartment")
    private String streetOrApartment;


    @Expose
    @SerializedName("country")
    private String country;


    /**
     * Only this nested object has a setter, the profile(PreviousProfile) method further down;
     * every other field is set by Gson or from a Parcel.
     */
    @Expose
    @SerializedName("profile")
    private PreviousProfile profile;

    @Expose
    @SerializedName("subscription")
    private ProfileSubscription subscription;

    public String areaOrLocality() {
        return areaOrLocality;
    }

    public String avatarUrl() {
        return avatarUrl;
    }

    public String mobileOrContactNumber() {
        return mobileOrContactNumber;
    }

    public String fullName() {
        return fullName;
    }

    public String cityOrVillageAndState() {
        return cityOrVillageAndState;
    }

    public String pinCode() {
        return pinCode;
    }

    public String streetOrApartment() {
        return streetOrApartment;
    }

    public String country() {
        return country;
    }

    public PreviousProfile profile() {
        return profile;
    }

    public ProfileSubscription subscription() {
        return subscription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The eight strings go first and the two nested objects last, in exactly the order the Parcel
     * constructor reads them; writeParcelable records the class name, so a null profile or
     * subscription comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.areaOrLocality);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.mobileOrContactNumber);
        dest.writeString(this.fullName);
        dest.writeString(this.cityOrVillageAndState);
        dest.writeString(this.pinCode);
        dest.writeString(this.streetOrApartment);
        dest.writeString(this.country);
        dest.writeParcelable(this.profile, flags);
        dest.writeParcelable(this.subscription, flags);
    }

    /**
     * Used when the object is created without a Parcel; every field starts null.
     */
    public ProfileResponse() {
    }

    public void profile(PreviousProfile profile) {
        this.profile = profile;
    }

    protected ProfileResponse(Parcel in) {
        this.areaOrLocality = in.readString();
        this.avatarUrl = in.readString();
        this.mobileOrContactNumber = in.readString();
        this.fullName = in.readString();
        this.cityOrVillageAndState = in.readString();
        this.pinCode = in.readString();
        this.streetOrApartment = in.readString();
        this.country = in.readString();
        // Each nested readParcelable gets its own class's loader so that the matching CREATOR can
        // be found.
        this.profile = in.readParcelable(PreviousProfile.class.getClassLoader());
        this.subscription = in.readParcelable(ProfileSubscription.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProfileResponse> CREATOR = new Parcelable.Creator<ProfileResponse>() {
        @Override
        public ProfileResponse createFromParcel(Parcel source) {
            return new ProfileResponse(source);
        }

        @Override
        public ProfileResponse[] newArray(int size) {
            return new ProfileResponse[size];
        }
    };
}
