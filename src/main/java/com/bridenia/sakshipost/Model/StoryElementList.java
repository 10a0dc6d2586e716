/*
 * Carries a list of story elements and a selected index across a Parcel: writeToParcel writes the
 * list and then the index, and the Parcel constructor reads them back in that same order.
 */
package com.bridenia.sakshipost.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenia.core.story.StoryElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Image elements handed to the full-screen preview, with the one to show first.
 */
public class StoryElementList implements Parcelable {
    /**
     * Public and mutable; the sender fills it after using the no-argument constructor.
     */
    public List<StoryElement> mItems = new ArrayList<>();
    /**
     * An index into mItems; it defaults to 0, the first element.
     */
    public int mSelectedItem = 0;

    public StoryElementList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the order the Parcel constructor reads: the list first, then the int.
        dest.writeTypedList(this.mItems);
        dest.writeInt(this.mSelectedItem);
    }

    protected StoryElementList(Parcel in) {
        // Each element is rebuilt through StoryElement.CREATOR.
        this.mItems = in.createTypedArrayList(StoryElement.CREATOR);
        this.mSelectedItem = in.readInt();
    }

    public static final Parcelable.Creator<StoryElementList> CREATOR = new Parcelable.Creator<StoryElementList>() {
        @Override
        public StoryElementList createFromParcel(Parcel source) {
            return new StoryElementList(source);
        }

        @Override
        public StoryElementList[] newArray(int size) {
            return new StoryElementList[size];
        }
    };
}
