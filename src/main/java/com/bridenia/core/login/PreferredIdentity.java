/*
 * Holds a provider name and a value as a Gson-mapped pair with fluent-style accessors: the
 * no-argument form reads a field and the one-argument form sets it. None of the other classes here
 * refer to it.
 */
package com.bridenia.core.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreferredIdentity {

    @Expose
    @SerializedName("provider")
    private String provider;

    @Expose
    @SerializedName("value")
    private String value;

    public String provider() {
        return provider;
    }

    public void provider(String provider) {
        this.provider = provider;
    }

    public String value() {
        return value;
    }

    public void value(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "PreferredIdentity{" +
                "provider='" + provider + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
