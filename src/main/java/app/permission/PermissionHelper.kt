/*
 * Base class that checks the audio, camera and storage permission groups from PermissionGroups and
 * stores each result in a public flag. Each request method walks its group and stops at the first
 * permission not granted. It can then ask for the whole group with its own request code: 200 for
 * camera, 201 for audio, 202 for storage. Subclasses supply onPermissionsReady and
 * checkPermissionsElements.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zenbevio.freygo.Background.Permissions.PermissionCallback

abstract class PermissionHelper(val context: Context, val permissionCallback: PermissionCallback?) {
    /**
     * Read once at construction from the Activity's window decor view.
     */
    val rootView: View = (context as Activity).window.decorView.rootView
    var allGranted: Boolean = false
    @JvmField
    var audioGranted: Boolean = false
    @JvmField
    var cameraGranted: Boolean = false
    @JvmField
    var storageGranted: Boolean = false

    abstract fun onPermissionsReady()

    abstract fun checkPermissionsElements()

    /**
     * Below API 23 every permission counts as granted. If the group is [A, B] with A granted and B
     * denied, the flag ends false. An empty group leaves the flag unchanged.
     */
    fun requestAudioPermissions(shouldRequestIfHasNot: Boolean) {
        for (permission in PermissionGroups.audioPermissions) {
            audioGranted = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
            if (!audioGranted)
                break
        }

        if (shouldRequestIfHasNot && !audioGranted) {
            ActivityCompat.requestPermissions(context as Activity, PermissionGroups.audioPermissions.toTypedArray(), 201)
        }
    }

    /**
     * Works like the audio check, using request code 200.
     */
    fun requestCameraPermissions(shouldRequestIfHasNot: Boolean) {
        for (permission in PermissionGroups.cameraPermissions) {
            cameraGranted = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
            if (!cameraGranted)
                break
        }

        if (shouldRequestIfHasNot && !cameraGranted) {
            ActivityCompat.requestPermissions(context as Activity, PermissionGroups.cameraPermissions.toTypedArray(), 200)
        }
    }

    /**
     * Works like the audio check, using request code 202.
     */
    fun requestStoragePermissions(shouldRequestIfHasNot: Boolean) {
        for (permission in PermissionGroups.storagePermissions) {
            storageGranted = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
            if (!storageGranted)
                break
        }

        if (shouldRequestIfHasNot && !storageGranted) {
            ActivityCompat.requestPermissions(context as Activity, PermissionGroups.storagePermissions.toTypedArray(), 202)
        }
    }

}
