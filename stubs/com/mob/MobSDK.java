// Stand-in for MobTech's MobSDK (init and privacy-policy consent), not served by Maven Central.
// Keeps the application context and the consent given; no MobTech service is contacted.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    /** Records the user's answer to the privacy policy and reports it as stored. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
