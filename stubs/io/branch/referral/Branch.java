/*
 * Stand-in for the Branch deep-linking SDK's Branch class, for this project (cl.lfi.cmo).
 * The real SDK talks to Branch's remote service for link attribution. This stand-in only hands
 * out one shared instance from getAutoInstance; it does no network I/O and tracks nothing.
 */
package io.branch.referral;

import android.content.Context;

public final class Branch {
    private static Branch instance;

    private Branch() {
    }

    /** Returns the process-wide instance, creating it on first call. The context is not kept. */
    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            // Unlike the SDK, reads no Branch key.
            instance = new Branch();
        }
        return instance;
    }
}
