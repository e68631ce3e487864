// Stand-in for PermissionX's request builder; see PermissionX.
// Permissions already granted (on the device, or by Robolectric's ShadowApplication.grantPermissions)
// are not asked for; the rest are asked through the support library (a headless support Fragment's
// requestPermissions, which goes through ActivityCompat), and the system's answer decides the result.
// Denied ones that may be asked again go to the explain callback, the others to the forward-to-settings
// callback; the RequestCallback gets the final granted and denied lists.
package com.permissionx.guolindev.request;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the requested permissions and three callbacks for one request, and reads grant state again
 * through checkSelfPermission at each step instead of using the grantResults the system hands
 * back. Both the system prompt and the settings screen go through one tagged headless
 * ResultFragment, which is reused if present and pointed at the latest builder. Its two request
 * codes send a prompt answer to onSystemAnswer and a return from settings straight to finish.
 * Cancelling either dialog also ends in finish, so the RequestCallback gets the lists as they
 * stand then.
 */
public class PermissionBuilder {
    private static final String FRAGMENT_TAG = "permissionx.request";
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_SETTINGS = 2;

    private final FragmentActivity activity;
    private List<String> permissions = new ArrayList<>();
    private ExplainReasonCallbackWithBeforeParam explainCallback;
    private ForwardToSettingsCallback forwardCallback;
    private RequestCallback requestCallback;

    public PermissionBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionBuilder permissions(String... permissions) {
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
        return this;
    }

    public PermissionBuilder onExplainRequestReason(ExplainReasonCallbackWithBeforeParam callback) {
        explainCallback = callback;
        return this;
    }

    public PermissionBuilder onForwardToSettings(ForwardToSettingsCallback callback) {
        forwardCallback = callback;
        return this;
    }

    public void request(RequestCallback callback) {
        requestCallback = callback;
        List<String> denied = split(false);
        if (denied.isEmpty()) {
            finish();
        } else {
            askSystem(denied);
        }
    }

    void askSystem(List<String> list) {
        fragment().requestPermissions(list.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        fragment().startActivityForResult(intent, REQUEST_SETTINGS);
    }

    void showDialog(String message, String positiveText, final Runnable onPositive) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositive.run();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    private void onSystemAnswer() {
        List<String> denied = split(false);
        if (denied.isEmpty()) {
            finish();
            return;
        }
        List<String> askAgain = new ArrayList<>();
        List<String> settingsOnly = new ArrayList<>();
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                askAgain.add(permission);
            } else {
                settingsOnly.add(permission);
            }
        }
        if (!askAgain.isEmpty() && explainCallback != null) {
            explainCallback.onExplainReason(new ExplainScope(this), askAgain, false);
        } else if (!settingsOnly.isEmpty() && forwardCallback != null) {
            forwardCallback.onForwardToSettings(new ForwardScope(this), settingsOnly);
        } else {
            finish();
        }
    }

    private void finish() {
        List<String> denied = split(false);
        if (requestCallback != null) {
            requestCallback.onResult(denied.isEmpty(), split(true), denied);
        }
    }

    /** The requested permissions that are granted (granted = true) or not. */
    private List<String> split(boolean granted) {
        List<String> out = new ArrayList<>();
        for (String permission : permissions) {
            boolean has = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            if (has == granted) {
                out.add(permission);
            }
        }
        return out;
    }

    private ResultFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        fragment.builder = this;
        return fragment;
    }

    /** Headless fragment that receives the system's answers for this builder. */
    public static class ResultFragment extends Fragment {
        PermissionBuilder builder;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (builder != null && requestCode == REQUEST_PERMISSIONS) {
                builder.onSystemAnswer();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (builder != null && requestCode == REQUEST_SETTINGS) {
                builder.finish();
            }
        }
    }
}
