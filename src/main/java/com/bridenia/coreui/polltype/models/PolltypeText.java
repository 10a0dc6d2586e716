/*
 * Holds the display strings for a poll type's screens, each mapped by Gson from a hyphenated JSON
 * key, and carries them through a Parcel. The Parcel constructor reads all twelve strings through
 * the setters, and writeToParcel writes them through the getters, in one fixed order that both
 * sides must share. The accessors plainly read and write the fields with no checks, so any message
 * may be null; writeString and readString keep null as null.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PolltypeText implements Parcelable {
    /**
     * The fields have package access, so other classes in this package can read and write them
     * directly as well as through the accessors.
     */
    @SerializedName("share-the-poll-msg")
    String shareThePollMsg;

    @SerializedName("votes-across-polltype-msg")
    String votesAcrossPolltypeMsg;

    @SerializedName("looking-across-polltype-msg")
    String lookingAcrossPolltypeMsg;

    @SerializedName("vote-received-msg")
    String voteReceivedMsg;

    @SerializedName("authorise-facebook-msg")
    String authoriseFacebookMsg;

    @SerializedName("vote-msg")
    String voteMsg;

    @SerializedName("change-vote-msg")
    String changeVoteMsg;

    @SerializedName("your-result-msg")
    String yourResultMsg;

    @SerializedName("thank-you-msg")
    String thankYouMsg;

    @SerializedName("login-msg")
    String loginMsg;

    /**
     * The JSON key here is "share-button", without the "-msg" ending of the other keys; renaming
     * the key to match the others would stop Gson from filling this field.
     */
    @SerializedName("share-button")
    String shareButtonMsg;

    @SerializedName("all-result-msg")
    String allResultMsg;

    /**
     * Each readString takes the next string in the parcel. Adding a field to only one of the two
     * methods shifts every later value into the wrong field, for example putting the login text
     * into thankYouMsg.
     */
    protected PolltypeText(Parcel in) {
        setShareThePollMsg(in.readString());
        setVotesAcrossPolltypeMsg(in.readString());
        setLookingAcrossPolltypeMsg(in.readString());
        setVoteReceivedMsg(in.readString());
        setAuthoriseFacebookMsg(in.readString());
        setVoteMsg(in.readString());
        setChangeVoteMsg(in.readString());
        setYourResultMsg(in.readString());
        // Thank-you comes before login here, though their setters are declared the other way
        // round; only the order of these calls and of the writes below sets the parcel layout.
        setThankYouMsg(in.readString());
        setLoginMsg(in.readString());
        setShareButtonMsg(in.readString());
        setAllResultMsg(in.readString());
    }

    public static final Creator<PolltypeText> CREATOR = new Creator<PolltypeText>() {
        @Override
        public PolltypeText createFromParcel(Parcel in) {
            return new PolltypeText(in);
        }

        @Override
        public PolltypeText[] newArray(int size) {
            return new PolltypeText[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Mirrors the constructor with twelve writes in the same order, each made through its
        // getter.
        parcel.writeString(getShareThePollMsg());
        parcel.writeString(getVotesAcrossPolltypeMsg());
        parcel.writeString(getLookingAcrossPolltypeMsg());
        parcel.writeString(getVoteReceivedMsg());
        parcel.writeString(getAuthoriseFacebookMsg());
        parcel.writeString(getVoteMsg());
        parcel.writeString(getChangeVoteMsg());
        parcel.writeString(getYourResultMsg());
        parcel.writeString(getThankYouMsg());
        parcel.writeString(getLoginMsg());
        parcel.writeString(getShareButtonMsg());
        parcel.writeString(getAllResultMsg());
    }

    public void setShareThePollMsg(String shareThePollMsg) {
        this.shareThePollMsg = shareThePollMsg;
    }

    public void setVotesAcrossPolltypeMsg(String votesAcrossPolltypeMsg) {
        this.votesAcrossPolltypeMsg = votesAcrossPolltypeMsg;
    }

    public void setLookingAcrossPolltypeMsg(String lookingAcrossPolltypeMsg) {
        this.lookingAcrossPolltypeMsg = lookingAcrossPolltypeMsg;
    }

    public void setVoteReceivedMsg(String voteReceivedMsg) {
        this.voteReceivedMsg = voteReceivedMsg;
    }

    public void setAuthoriseFacebookMsg(String authoriseFacebookMsg) {
        this.authoriseFacebookMsg = authoriseFacebookMsg;
    }

    public void setVoteMsg(String voteMsg) {
        this.voteMsg = voteMsg;
    }

    public void setChangeVoteMsg(String changeVoteMsg) {
        this.changeVoteMsg = changeVoteMsg;
    }

    public void setYourResultMsg(String yourResultMsg) {
        this.yourResultMsg = yourResultMsg;
    }

    public void setLoginMsg(String loginMsg) {
        this.loginMsg = loginMsg;
    }

    public void setThankYouMsg(String thankYouMsg) {
        this.thankYouMsg = thankYouMsg;
    }

    public void setShareButtonMsg(String shareButtonMsg) {
        this.shareButtonMsg = shareButtonMsg;
    }

    public void setAllResultMsg(String allResultMsg) {
        this.allResultMsg = allResultMsg;
    }


    /**
     * Each getter returns the stored reference as it is and puts no default in place of a null or
     * missing message.
     */
    public String getShareThePollMsg() {
        return shareThePollMsg;
    }

    public String getVotesAcrossPolltypeMsg() {
        return votesAcrossPolltypeMsg;
    }

    public String getLookingAcrossPolltypeMsg() {
        return lookingAcrossPolltypeMsg;
    }

    public String getVoteReceivedMsg() {
        return voteReceivedMsg;
    }

    public String getAuthoriseFacebookMsg() {
        return authoriseFacebookMsg;
    }

    public String getVoteMsg() {
        return voteMsg;
    }

    public String getChangeVoteMsg() {
        return changeVoteMsg;
    }

    public String getYourResultMsg() {
        return yourResultMsg;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public String getThankYouMsg() {
        return thankYouMsg;
    }

    public String getShareButtonMsg() {
        return shareButtonMsg;
    }

    public String getAllResultMsg() {
        return allResultMsg;
    }
}
