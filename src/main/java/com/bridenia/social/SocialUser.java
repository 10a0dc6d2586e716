/*
 * A user of one of four social networks, with id, token, name and request body.
 */
package com.bridenia.social;

public interface SocialUser<T> {
  Type type();
  String userId();
  String accessToken();
  String name();

  TokenRequest<T> tokenJson();

  enum Type {
    FACEBOOK,
    GOOGLE,
    TWITTER,
    LINKEDIN
  }
}
