package com.bridenia.core.data;

import android.os.Build;

/**
 * The device's marketing-style name: the model, prefixed with the manufacturer unless the model
 * already starts with it, e.g. "Google Pixel 8".
 */
public final class Devices {

    private Devices() {}

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
