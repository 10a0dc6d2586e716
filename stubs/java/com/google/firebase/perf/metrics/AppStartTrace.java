package com.google.firebase.perf.metrics;

/**
 * Stand-in for Firebase Performance's AppStartTrace, which is not served. The activities report
 * their launch steps to it; app start timing is not rebuilt, so the calls do nothing.
 */
public class AppStartTrace {

    public static void setLauncherActivityOnCreateTime(String activity) {
    }

    public static void setLauncherActivityOnStartTime(String activity) {
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
    }
}
