// Stand-in for the JPush push SDK (JPushInterface), not served by Maven Central.
// No push service runs here: the calls the app makes are accepted and the alias/tags kept, nothing is sent.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private static String alias;
    private static Set<String> tags;

    /** Registers the device under an alias and tags; the callback argument is not used here. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, Object callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
