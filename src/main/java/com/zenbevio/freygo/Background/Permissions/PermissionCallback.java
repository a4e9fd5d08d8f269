/*
 * Two no-argument notifications: one reports success, the other asks to show content.
 */
package com.zenbevio.freygo.Background.Permissions;

public interface PermissionCallback {
    void setSuccess();

    void showContent();
}
