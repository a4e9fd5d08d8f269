/*
 * Groups the runtime permissions by feature. The static initializer builds permissionList once,
 * joining the groups in audio, camera, storage order.
 */
package app.permission;

import android.Manifest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionGroups {
    /**
     * Arrays.asList gives fixed-size lists, so adding to a group throws, while permissionList is a
     * separate, growable ArrayList.
     */
    public static final List<String> audioPermissions = Arrays.asList(Manifest.permission.RECORD_AUDIO);
    public static final List<String> cameraPermissions = Arrays.asList(Manifest.permission.CAMERA);
    public static final List<String> storagePermissions = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);

    // Every permission the app asks for
    public static final List<String> permissionList = new ArrayList<>();

    static {
        permissionList.addAll(audioPermissions);
        permissionList.addAll(cameraPermissions);
        permissionList.addAll(storagePermissions);
    }
}
