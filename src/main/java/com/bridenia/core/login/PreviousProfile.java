/*
 * Carries a member's name, contact number and postal address fields, filled by Gson from
 * hyphenated JSON keys and passed between Android components as a Parcelable. It appears nested
 * under "profile" in ProfileResponse and inside ProfileMetadata, so the same type is both read
 * from and sent to the member metadata endpoint. Parcel writing and reading must keep one field
 * order, because the Parcel stores values without names.
 */
package com.bridenia.core.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreviousProfile implements Parcelable {

    @Expose
    @SerializedName("full-name")
    private String fullName;

    @Expose
    @SerializedName("mobile-or-contact-number")
    private String mobileOrContactNumber;

    @Expose
    @SerializedName("pin-code")
    private String pinCode;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("street-or-apartment")
    private String streetOrApartment;


    @Expose
    @SerializedName("area-or-locality")
    private String areaOrLocality;

    @Expose
    @SerializedName("city-or-village-and-state")
    private String cityOrVillageAndState;


    public String mobileOrContactNumber() {
        return mobileOrContactNumber;
    }

    public String pinCode() {
        return pinCode;
    }

    public String country() {
        return country;
    }

    public String streetOrApartment() {
        return streetOrApartment;
    }

    public String areaOrLocality() {
        return areaOrLocality;
    }

    public String getCityOrVillageAndState() {
        return cityOrVillageAndState;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven strings in a fixed order that the Parcel constructor reads back one by one;
     * adding or reordering a field means changing both methods together, or values land in the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fullName);
        dest.writeString(this.mobileOrContactNumber);
        dest.writeString(this.pinCode);
        dest.writeString(this.country);
        dest.writeString(this.streetOrApartment);
        dest.writeString(this.areaOrLocality);
        dest.writeString(this.cityOrVillageAndState);
    }

    /**
     * Leaves every field null until Gson or the setters fill them.
     */
    public PreviousProfile() {
    }

    protected PreviousProfile(Parcel in) {
        this.fullName = in.readString();
        this.mobileOrContactNumber = in.readString();
        this.pinCode = in.readString();
        this.country = in.readString();
        this.streetOrApartment = in.readString();
        this.areaOrLocality = in.readString();
        this.cityOrVillageAndState = in.readString();
    }

    public String fullName() {
        return fullName;
    }

    public void fullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Sets all seven fields at once, in the same order the Parcel uses, for building a profile to
     * send in ProfileMetadata.
     */
    public PreviousProfile(String fullName, String mobileOrContactNumber, String pinCode, String country, String streetOrApartment, String areaOrLocality, String cityOrVillageAndState) {
        this.fullName = fullName;
        this.mobileOrContactNumber = mobileOrContactNumber;
        this.pinCode = pinCode;
        this.country = country;
        this.streetOrApartment = streetOrApartment;
        this.areaOrLocality = areaOrLocality;
        this.cityOrVillageAndState = cityOrVillageAndState;
    }

    /**
     * Lets Android rebuild instances from a Parcel, as when one travels inside a ProfileResponse
     * through readParcelable.
     */
    public static final Parcelable.Creator<PreviousProfile> CREATOR = new Parcelable.Creator<PreviousProfile>() {
        @Override
        public PreviousProfile createFromParcel(Parcel source) {
            return new PreviousProfile(source);
        }

        @Override
        public PreviousProfile[] newArray(int size) {
            return new PreviousProfile[size];
        }
    };
}
