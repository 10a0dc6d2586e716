/*
 * Wraps a list of Story objects so it can be put into a Parcel, writing and rebuilding the list
 * with Story's own CREATOR.
 */
package com.bridenia.sakshipost.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenia.core.story.Story;

import java.util.ArrayList;
import java.util.List;

public class StoriesList implements Parcelable {
    public List<Story> mItems = new ArrayList<>();

    @Override
    public String toString() {
        return "StoriesList{" + "mItems=" + mItems + '}';
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes by the caller
     * show here.
     */
    public StoriesList(List<Story> list) {
        this.mItems = list;
    }

    public StoriesList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mItems);
    }

    protected StoriesList(Parcel in) {
        // Rebuilds a new ArrayList from the parcel, so a list that was unmodifiable before
        // parceling comes back mutable.
        this.mItems = in.createTypedArrayList(Story.CREATOR);
    }

    public static final Parcelable.Creator<StoriesList> CREATOR = new Parcelable.Creator<StoriesList>() {
        @Override
        public StoriesList createFromParcel(Parcel source) {
            return new StoriesList(source);
        }

        @Override
        public StoriesList[] newArray(int size) {
            return new StoriesList[size];
        }
    };
}
