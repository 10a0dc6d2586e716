/*
 * Wraps a token of any type so that Gson writes it as a single token field.
 */
package com.bridenia.social;

import com.google.gson.annotations.SerializedName;

public class TokenRequest<T> {

  @SerializedName("token")
  private T token;

  TokenRequest(T token) {
    this.token = token;
  }

  public static TokenRequest create(Object token) {

    return new TokenRequest(token);
  }
}
