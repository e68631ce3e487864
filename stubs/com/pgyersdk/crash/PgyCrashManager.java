// Stand-in for the Pgyer (pgyer.com) crash-report SDK, not served by Maven Central.
// No crash reports are uploaded; register() only notes that reporting was asked for.
package com.pgyersdk.crash;

public class PgyCrashManager {
    private static boolean registered;

    public static void register() {
        registered = true;
    }
}
