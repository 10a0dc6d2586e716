/*
 * Contract for posting analytics events and for supplying the API service that posts them.
 */
package com.bridenia.core.analytics;

import com.bridenia.core.analytics.models.Event;

public interface IBrideniaAnalyticsNotifier {
  void postEvent(Event event);

  void buildService(BrideniaAnalyticsApiService analyticsApiService);
}
