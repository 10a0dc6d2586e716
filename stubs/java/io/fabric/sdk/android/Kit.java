package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit, which is not served: what Fabric.with takes (Crashlytics, Twitter).
 */
public abstract class Kit {
}
