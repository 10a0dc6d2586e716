package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Fabric, which is not served. with() keeps the kits it was started with; nothing is
 * reported anywhere.
 */
public class Fabric {

    private static Fabric instance;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        instance = new Fabric(Collections.unmodifiableList(Arrays.asList(kits)));
        return instance;
    }
}
