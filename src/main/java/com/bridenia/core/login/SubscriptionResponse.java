/*
 * Holds the member's subscriptions, which Gson reads from the "subscriptions" array; when that key
 * is absent, the list stays empty rather than null.
 */
package com.bridenia.core.login;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's subscriptions.
 */
public class SubscriptionResponse {

    @SerializedName("subscriptions")
    private List<Subscription> subscriptions = new ArrayList<>();

    public List<Subscription> subscriptions() {
        return subscriptions;
    }
}
