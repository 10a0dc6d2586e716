/*
 * Holds the app's cloud-to-device messaging permission name as a constant.
 */
package com.bridenia.sakshipost;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.sakshipost.mobile.android.permission.C2D_MESSAGE";
  }
}
