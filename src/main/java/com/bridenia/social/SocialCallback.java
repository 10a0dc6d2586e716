/*
 * Receives one of three outcomes for an operation that yields a SocialUser.
 */
package com.bridenia.social;

public interface SocialCallback<T extends SocialUser> {
  void onSuccess(T user);

  void onCancelled(String message);

  void onFailed(String message, Throwable throwable);
}
