// Stand-in for MobTech's MobPush push SDK, not served by Maven Central.
// No push service runs here; the badge setting is kept and nothing else happens.
package com.mob.pushsdk;

public class MobPush {
    private static boolean showBadge;

    public static void setShowBadge(boolean show) {
        showBadge = show;
    }
}
