/*
 * Abstracts a single lookup that returns an identifier as a String through getId.
 */
package com.bridenia.core.analytics;

public interface GoogleAdsDelegate {
  String getId();
}
