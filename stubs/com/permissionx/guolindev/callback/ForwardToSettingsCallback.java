// Stand-in for PermissionX's ForwardToSettingsCallback; see PermissionX.
// Called when denied permissions can no longer be asked for and only the app settings can grant them.
package com.permissionx.guolindev.callback;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public interface ForwardToSettingsCallback {
    void onForwardToSettings(ForwardScope scope, List<String> deniedList);
}
