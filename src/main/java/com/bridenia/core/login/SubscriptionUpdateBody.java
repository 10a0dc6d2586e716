/*
 * Wraps SubscriptionMetadata so that an update is sent as a JSON object with the details nested
 * under one metadata key.
 */
package com.bridenia.core.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionUpdateBody {

  @SerializedName("metadata") @Expose private SubscriptionMetadata metadata;

  public SubscriptionMetadata metadata() {
    return metadata;
  }

  public void metadata(SubscriptionMetadata metadata) {
    this.metadata = metadata;
  }
}
