// Stand-in for PermissionX's RequestCallback (final result of a permission request); see PermissionX.
package com.permissionx.guolindev.callback;

import java.util.List;

public interface RequestCallback {
    void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
}
