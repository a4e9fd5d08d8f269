/*
 * Extends PermissionHelper with the start screen's permissions view. checkPermissionsElements
 * calls each group's request with false, combines the flags read after those calls, and writes a
 * check or error icon beside each group. It then either reports success or has the callback show
 * the content. A button press calls only one group's request, with true.
 */
package app.permission

import android.app.Activity
import android.view.View
import app.resources.ids.ViewIds
import com.zenbevio.freygo.Background.Permissions.PermissionCallback
import com.zenbevio.freygo.R
import com.zenbevio.freygo.Utils.TextViewWithFont

/**
 * The start screen's permissions view: shows the state of each group and asks for the first
 * missing one when its button is pressed.
 */
class PermissionScreen(activity: Activity, callback: PermissionCallback) : PermissionHelper(activity, callback), View.OnClickListener {

    init {
        rootView.findViewById<View>(ViewIds.permissionButtonView).setOnClickListener(this)
    }

    override fun checkPermissionsElements() {
        requestAudioPermissions(false)
        requestCameraPermissions(false)
        requestStoragePermissions(false)
        // This is computed after the three calls so it uses the flags as they left them. A single
        // missing group keeps allGranted false and leads to showContent instead of setSuccess.
        allGranted = audioGranted && cameraGranted && storageGranted

        showState(ViewIds.audioPermsStatusView, audioGranted)
        showState(ViewIds.camPermsStatusView, cameraGranted)
        showState(ViewIds.storagePermsStatusView, storageGranted)

        if (allGranted)
            onPermissionsReady()
        else
            permissionCallback?.showContent()
    }

    fun showState(viewId: Int, granted: Boolean) {
        rootView.findViewById<TextViewWithFont>(viewId).text = context.getString(if (granted) R.string.check_icon else R.string.error_icon)
    }

    override fun onPermissionsReady() {
        permissionCallback?.setSuccess()
    }

    /**
     * The when picks only the first ungranted group in audio, camera, storage order, so each press
     * asks for one group. Once all groups are granted, a press does nothing.
     */
    override fun onClick(view: View?) {
        when {
            !audioGranted -> requestAudioPermissions(true)
            !cameraGranted -> requestCameraPermissions(true)
            !storageGranted -> requestStoragePermissions(true)
        }
    }
}
