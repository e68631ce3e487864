// Stand-in for PermissionX's ExplainReasonCallbackWithBeforeParam; see PermissionX.
// Called when the user has denied permissions that may still be asked for again.
package com.permissionx.guolindev.callback;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface ExplainReasonCallbackWithBeforeParam {
    /** beforeRequest: true when called before the system was asked, false after a denial. */
    void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest);
}
