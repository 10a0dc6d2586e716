/*
 * Lets a String travel where a Parcelable is required by boxing it in StringParcelable, and
 * unboxes it again on the way out. unwrap returns the inner string only for values made by wrap,
 * and returns any other Parcelable unchanged.
 */
package com.bridenia.core.commons;

import android.os.Parcel;
import android.os.Parcelable;

public class Parcels {

    public static <E> Parcelable wrap(E src) {

        // Only String needs wrapping; any other value is assumed to be Parcelable already
        if (src instanceof String) {
            return StringParcelable.create((String) src);
        }

        // A non-Parcelable value that is not a String throws ClassCastException here, while null
        // passes through as null.
        return (Parcelable) src;
    }

    public static <T> T unwrap(Parcelable src) {

        if (src instanceof StringParcelable) {
            // Unchecked cast: the caller picks T, so asking for a type other than String fails
            // only where the result is assigned.
            return (T) ((StringParcelable) src).value;
        }

        return (T) src;
    }

    static final class StringParcelable implements Parcelable {

        String value;

        public static StringParcelable create(String value) {
            StringParcelable sp = new StringParcelable();
            sp.value = value;
            return sp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
        }

        public StringParcelable() {
        }

        public StringParcelable(Parcel in) {
            // Reads the single string written by writeToParcel.
            this.value = in.readString();
        }

        /**
         * Android uses CREATOR to rebuild the wrapper when a parcel is read back.
         */
        public static final Creator<StringParcelable> CREATOR = new Creator<StringParcelable>() {
            public StringParcelable createFromParcel(Parcel source) {
                return new StringParcelable(source);
            }

            public StringParcelable[] newArray(int size) {
                return new StringParcelable[size];
            }
        };
    }
}
