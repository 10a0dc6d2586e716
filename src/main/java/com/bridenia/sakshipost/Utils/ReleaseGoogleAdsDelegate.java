/*
 * Supplies an ID through GoogleAdsDelegate. It uses the device's Play services advertising ID, or
 * a random UUID when that lookup fails or yields an empty ID.
 */
package com.bridenia.sakshipost.Utils;

import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.bridenia.core.analytics.GoogleAdsDelegate;

import java.io.IOException;
import java.util.UUID;

import timber.log.Timber;

public class ReleaseGoogleAdsDelegate implements GoogleAdsDelegate {
    Application mApp;

    public ReleaseGoogleAdsDelegate(Application app) {
        mApp = app;
    }

    @Override
    public String getId() {
        String id = null;
        try {
            // This is a blocking call into Play services, so getId has to run off the main thread.
            id = AdvertisingIdClient.getAdvertisingIdInfo(mApp).getId();
        } catch (GooglePlayServicesNotAvailableException | IOException | GooglePlayServicesRepairableException e) {
            Timber.e(e, "Google play services not available, use random uuid");
        }
        // Each fallback call creates a new UUID, so the returned ID is not stable across calls
        // when the lookup fails.
        return TextUtils.isEmpty(id)
                ? UUID.randomUUID().toString() : id;
    }
}
