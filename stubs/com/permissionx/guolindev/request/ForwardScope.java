// Stand-in for PermissionX's ForwardScope; see PermissionX.
// Tells the user to grant permissions in the app settings; confirming opens them.
package com.permissionx.guolindev.request;

import java.util.List;

public class ForwardScope {
    private final PermissionBuilder builder;

    ForwardScope(PermissionBuilder builder) {
        this.builder = builder;
    }

    public void showForwardToSettingsDialog(List<String> permissions, String message, String positiveText) {
        builder.showDialog(message, positiveText, new Runnable() {
            @Override
            public void run() {
                builder.openSettings();
            }
        });
    }
}
