/*
 * Stand-in for the BugBattle SDK's entry point, for this project (cl.lfi.cmo).
 * The real SDK sends bug reports to a remote service and shows a report screen. This stand-in
 * only counts startBugReporting calls (readable by tests) and writes a log line; it opens no
 * screen and does no network I/O.
 */
package bugbattle.io.bugbattle;

import android.app.Application;
import android.util.Log;

import bugbattle.io.bugbattle.controller.BugBattleActivationMethod;

public final class BugBattle {
    private static final String TAG = "BugBattle";

    private static int reportingStartCount;

    private BugBattle() {
    }

    /** Contacts nothing. */
    public static void initialise(String key, BugBattleActivationMethod method, Application app) {
        Log.d(TAG, "initialise (stand-in, no network): method=" + method);
    }

    /** Stands in for opening the report screen: counts the call and logs it. */
    public static synchronized void startBugReporting() {
        reportingStartCount++;
        Log.d(TAG, "startBugReporting (stand-in, no screen, no network)");
    }

    /** How many times startBugReporting has been called in this process. */
    public static synchronized int getReportingStartCount() {
        return reportingStartCount;
    }
}
