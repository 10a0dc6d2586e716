/*
 * Records app version and device identity, and supplies them as JSON, together with a file name,
 * through JsonFilePersistable. On a first run generate() fills the fields from Build, the package
 * manager, a string resource and the ads delegate. Otherwise saved JSON is loaded with
 * loadFromJson, and checkVersionUpdate raises the current version when a newer build is installed,
 * leaving the install-time version as it was. renegotiateDeviceId reads the ads delegate, which
 * only generate() sets and which is never saved, so it works only after generate() on the same
 * object.
 */
package com.bridenia.core.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.R;
import com.bridenia.core.analytics.GoogleAdsDelegate;
import com.bridenia.core.file.JsonFilePersistable;

import timber.log.Timber;

public class InstallationDetails implements JsonFilePersistable {

    /**
     * Transient, so Gson does not try to serialize the serializer itself.
     */
    private final transient Gson gson;

    public InstallationDetails(Gson gson) {
        this.gson = gson;
    }

    // App Details
    @SerializedName("app_install_version_name")
    private String appInstallVersionName;
    @SerializedName("app_install_version_code")
    private int appInstallVersionCode;
    @SerializedName("app_version_code")
    private int appVersionCode;
    @SerializedName("app_version_name")
    private String appVersionName;

    // Device details
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("os_version_code")
    private int osVersionCode;

    /**
     * Transient, so it is neither saved nor restored by loadFromJson; only generate() sets it.
     */
    private transient GoogleAdsDelegate googleAdsDelegate;

    public int osVersionCode() {
        return osVersionCode;
    }

    public String appVersionName() {
        return appVersionName;
    }

    public int appVersionCode() {
        return appVersionCode;
    }

    public String deviceId() {
        return deviceId;
    }

    public String deviceName() {
        return deviceName;
    }

    public String deviceType() {
        return deviceType;
    }

    public String appInstallVersionName() {
        return appInstallVersionName;
    }

    public int appInstallVersionCode() {
        return appInstallVersionCode;
    }

    /**
     * Copies the eight saved fields but not the Gson instance or the delegate, so this object
     * keeps its own helpers. It always returns true.
     */
    private boolean copyFrom(InstallationDetails src) {
        this.appInstallVersionName = src.appInstallVersionName;
        this.appInstallVersionCode = src.appInstallVersionCode;
        this.appVersionCode = src.appVersionCode;
        this.appVersionName = src.appVersionName;
        this.deviceId = src.deviceId;
        this.osVersionCode = src.osVersionCode;
        this.deviceName = src.deviceName;
        this.deviceType = src.deviceType;
        return true;
    }

    @Override
    public String toString() {
        return "InstallationDetails{" +
                "osVersionCode=" + osVersionCode +
                ", appVersionName='" + appVersionName + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", appInstallVersionName='" + appInstallVersionName + '\'' +
                ", appInstallVersionCode=" + appInstallVersionCode +
                '}';
    }

    @Override
    public String getFileName() {
        return "installationDetails";
    }

    @Override
    public String getJson() {
        // With default Gson settings transient fields are skipped, so the JSON holds only the
        // eight annotated values.
        return gson.toJson(this);
    }

    @Override
    public boolean loadFromJson(String json) {
        if (json != null) {
            // Gson returns null for empty JSON text, which counts as a failed load, but malformed
            // JSON throws JsonSyntaxException instead of returning false.
            InstallationDetails details = gson.fromJson(json, InstallationDetails.class);
            if (details != null) {
                // Copying into this object keeps its Gson and delegate, which are not part of the
                // JSON.
                copyFrom(details);
                return true;
            }
        }
        return false;
    }

    /**
     * Generate InstallationDetails object with the device and app info.
     *
     * @return true if success
     */
    public boolean generate(final Context context, GoogleAdsDelegate googleAdsDelegate) {
        boolean result;
        this.osVersionCode = Build.VERSION.SDK_INT;
        // Must come before generateDeviceId, which reads the delegate from this field; a null
        // delegate makes that call throw NullPointerException.
        this.googleAdsDelegate = googleAdsDelegate;
        generateDeviceId();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            appInstallVersionCode = pi.versionCode;
            appInstallVersionName = pi.versionName;

            // At first generation the current version equals the install version, and
            // checkVersionUpdate later advances only the current pair.
            appVersionCode = appInstallVersionCode;
            appVersionName = appInstallVersionName;

            // Any non-null Build.MODEL goes to Devices.getDeviceName(); "Unknown" covers only a
            // null model.
            this.deviceName = Build.MODEL != null ? Devices.getDeviceName() : "Unknown";

            // Comes from a string resource, so the value follows the device's resource qualifiers.
            this.deviceType = context.getResources().getString(R.string.qs_device_type);

            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            // At this point osVersionCode and deviceId are already set, but the version, name and
            // type fields keep their old values.
            result = false;
        }
        return result;
    }

    private void generateDeviceId() {
        // Takes the delegate's id as is, with no empty check, unlike renegotiateDeviceId.
        this.deviceId = googleAdsDelegate.getId();
    }

    /**
     * Checks for version update and updates the version values in InstallationDetails object
     *
     * @param context
     * @return bool true if updated. False if already latest
     */
    public boolean checkVersionUpdate(Context context) {
        boolean result;

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Only a strictly higher versionCode counts: with 40 stored, installing 41 updates
            // both current fields and returns true, while 40 or 39 leaves them and returns false.
            if (pi.versionCode > appVersionCode) {
                appVersionCode = pi.versionCode;
                appVersionName = pi.versionName;
                result = true;
            } else {
                result = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }

        return result;
    }

    /**
     * @return true if device id has changed
     */
    public boolean renegotiateDeviceId() {
        boolean deviceIdChanged = false;
        String updatedDeviceId = googleAdsDelegate.getId();
        // A null or empty new id is ignored, so a missing id never wipes a stored one. Only the
        // in-memory value changes here, and nothing is written to the file by this method.
        if (!TextUtils.isEmpty(updatedDeviceId) && !StringUtils.equalsIgnoreCase(updatedDeviceId, this.deviceId)) {
            Timber.d("Device id changed old %s and new %s, saving to file", deviceId, updatedDeviceId);
            this.deviceId = updatedDeviceId;
            deviceIdChanged = true;
        }
        return deviceIdChanged;
    }
}
