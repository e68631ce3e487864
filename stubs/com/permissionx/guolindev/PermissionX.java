// Stand-in for PermissionX (com.permissionx.guolindev), whose published builds need AndroidX and
// can't load beside the support library. Entry point of a runtime-permission request; the request
// itself goes through the support library (see request.PermissionBuilder).
package com.permissionx.guolindev;

import android.support.v4.app.FragmentActivity;

import com.permissionx.guolindev.request.PermissionBuilder;

public class PermissionX {
    public static PermissionBuilder init(FragmentActivity activity) {
        return new PermissionBuilder(activity);
    }
}
