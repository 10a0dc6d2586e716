/*
 * Extends the parcelable story list with the index of the selected story and a flag marking
 * notification stories, so a list and a starting position travel together in one parcel.
 */
package com.bridenia.sakshipost.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;

public class SelectedStoryList extends StoriesList {

    public int mSelectedPosition = 0;
    public boolean isNotificationStories = false;

    public SelectedStoryList() {
    }

    @Override
    public String toString() {
        return "SelectedStoryList{" +
                "mSelectedPosition=" + mSelectedPosition +
                "} " + super.toString();
    }

    /**
     * Copies the item references into a new ArrayList and wraps it unmodifiable: later changes to
     * this list do not show in the copy, and add or remove on the copy throws
     * UnsupportedOperationException. The stories themselves are shared, not cloned.
     */
    public SelectedStoryList dupe() {
        SelectedStoryList newList = new SelectedStoryList();
        newList.mItems = Collections.unmodifiableList(new ArrayList<>(this.mItems));
        newList.mSelectedPosition = mSelectedPosition;
        return newList;

    }

    /**
     * Writes the parent's items first, then the position, then the flag as one byte; the Parcel
     * constructor reads in exactly this order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mSelectedPosition);
        dest.writeByte(this.isNotificationStories ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SelectedStoryList(Parcel in) {
        super(in);
        this.mSelectedPosition = in.readInt();
        // Any nonzero byte reads back as true; writeToParcel writes 1 or 0.
        this.isNotificationStories = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SelectedStoryList> CREATOR = new Parcelable.Creator<SelectedStoryList>() {
        @Override
        public SelectedStoryList createFromParcel(Parcel source) {
            return new SelectedStoryList(source);
        }

        @Override
        public SelectedStoryList[] newArray(int size) {
            return new SelectedStoryList[size];
        }
    };
}
