/*
 * Carries one story together with the headlines of the stories before and after it, and makes that
 * trio parcelable so it can be handed between Android components. Fields are package-private with
 * plain getters and setters, and the Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.bridenia.sakshipost.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenia.core.story.Story;

public class StoryDetailsModel implements Parcelable {
    String nextStoryHeadLine;
    String previousStoryHeadLine;
    Story currentStory;

    public StoryDetailsModel(Story currentStory, String nextStoryHeadLine, String previousStoryHeadLine) {
        this.nextStoryHeadLine = nextStoryHeadLine;
        this.previousStoryHeadLine = previousStoryHeadLine;
        this.currentStory = currentStory;
    }

    /**
     * Reads the next headline, the previous headline, then the story, matching writeToParcel; the
     * Story class loader is passed so the nested parcelable can be instantiated. Either headline
     * comes back null if it was written as null.
     */
    protected StoryDetailsModel(Parcel in) {
        nextStoryHeadLine = in.readString();
        previousStoryHeadLine = in.readString();
        currentStory = in.readParcelable(Story.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nextStoryHeadLine);
        dest.writeString(previousStoryHeadLine);
        dest.writeParcelable(currentStory, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoryDetailsModel> CREATOR = new Creator<StoryDetailsModel>() {
        @Override
        public StoryDetailsModel createFromParcel(Parcel in) {
            return new StoryDetailsModel(in);
        }

        @Override
        public StoryDetailsModel[] newArray(int size) {
            return new StoryDetailsModel[size];
        }
    };

    public String getNextStoryHeadLine() {
        return nextStoryHeadLine;
    }

    public void setNextStoryHeadLine(String nextStoryHeadLine) {
        this.nextStoryHeadLine = nextStoryHeadLine;
    }

    public String getPreviousStoryHeadLine() {
        return previousStoryHeadLine;
    }

    public void setPreviousStoryHeadLine(String previousStoryHeadLine) {
        this.previousStoryHeadLine = previousStoryHeadLine;
    }

    public Story getCurrentStory() {
        return currentStory;
    }

    public void setCurrentStory(Story currentStory) {
        this.currentStory = currentStory;
    }
}
