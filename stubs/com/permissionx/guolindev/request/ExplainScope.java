// Stand-in for PermissionX's ExplainScope; see PermissionX.
// Shows why permissions are needed; confirming asks the system for them again.
package com.permissionx.guolindev.request;

import java.util.List;

public class ExplainScope {
    private final PermissionBuilder builder;

    ExplainScope(PermissionBuilder builder) {
        this.builder = builder;
    }

    public void showRequestReasonDialog(final List<String> permissions, String message, String positiveText) {
        builder.showDialog(message, positiveText, new Runnable() {
            @Override
            public void run() {
                builder.askSystem(permissions);
            }
        });
    }
}
