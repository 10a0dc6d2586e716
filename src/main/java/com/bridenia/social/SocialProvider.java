/*
 * Social network contract: login check, sharing an article, and an engagement count per URL.
 */
package com.bridenia.social;

public interface SocialProvider {
  boolean isLoggedIn();

  void share(String articleTitle, String articleUrl);

  int getEngagementCount(String articleUrl);
}
