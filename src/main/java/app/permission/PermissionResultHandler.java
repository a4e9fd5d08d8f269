/*
 * Connects the network check to the permission screen: a true result rechecks the permission
 * groups of the PermissionScreen passed at construction, and a false one only shows a toast.
 */
package app.permission;

import app.toast.ToastFactory;

import com.zenbevio.freygo.Background.Permissions.NetworkChecker;
import com.zenbevio.freygo.R;

/**
 * Takes the network check's result: a reachable server leads to the permission check, an
 * unreachable one shows the retry-later toast.
 */
public final class PermissionResultHandler implements NetworkChecker.NetworkCheckerCallback {
    @Override
    public void setResult(boolean result) {
        if (result) {
            permissionScreen.checkPermissionsElements();
        } else {
            // On failure the permissions are not checked at all. The screen's context serves both
            // the toast and the string lookup.
            ToastFactory.show(permissionScreen.getContext(), false, permissionScreen.getContext().getString(R.string.later_error_text), 0);
        }
    }

    public PermissionResultHandler(PermissionScreen permissionScreen) {
        super();
        this.permissionScreen = permissionScreen;
    }

    public final PermissionScreen permissionScreen;
}
