/*
 * Top-level result of fetching a poll: the "me" flags, the poll itself and its statistics. Gson
 * builds it from the response of getPollData or getPollDataRx.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PollResponse implements Parcelable {

	@SerializedName("me")
	public PolltypeMe me;

	@SerializedName("poll")
	public Poll poll;

	@SerializedName("statistics")
	public GlobalStats globalStats;

	@Override
 	public void writeToParcel(Parcel dest, int flags) {
		// Each nested object is written with its class name and may be null; the Parcel
		// constructor reads the same three in the same order.
		dest.writeParcelable(this.me, flags);
		dest.writeParcelable(this.poll, flags);
		dest.writeParcelable(this.globalStats, flags);
	}

	public PollResponse(){
	}

	protected PollResponse(Parcel in) {
		this.me = in.readParcelable(PolltypeMe.class.getClassLoader());
		this.poll = in.readParcelable(Poll.class.getClassLoader());
		this.globalStats = in.readParcelable(GlobalStats.class.getClassLoader());
	}

	public static final Parcelable.Creator<PollResponse> CREATOR = new Parcelable.Creator<PollResponse>() {
		@Override
		public PollResponse createFromParcel(Parcel source) {
			return new PollResponse(source);
		}

		@Override
		public PollResponse[] newArray(int size) {
			return new PollResponse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
