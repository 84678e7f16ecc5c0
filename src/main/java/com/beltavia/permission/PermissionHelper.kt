/*
 * Asks the fragment's user for runtime permissions and reports the outcome by callback. Single
 * permissions go through one launcher and the pending slot, PermissionType groups through a second
 * launcher and multipleCallback; each slot holds one request at a time and is cleared when its
 * result arrives. Both launchers are registered when the helper is built, so it must be created
 * before the fragment is started, as registerForActivityResult throws otherwise. The companion
 * holds the checks that need only a context, and the FileProvider uri.
 */
package com.beltavia.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.permission.PermissionType
import java.io.File

class PermissionHelper(val fragment: Fragment) {

    private var pending: Pair<String, (PermissionResult) -> Unit>? = null

    /**
     * A result with no pending request is dropped. Refused while a rationale may still be shown
     * gives Need; refused without it gives Denied, as when the system will no longer show the
     * dialog.
     */
    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val (permission, callback) = pending ?: return@registerForActivityResult
        pending = null
        callback(
            when {
                granted -> PermissionResult.Granted
                fragment.shouldShowRequestPermissionRationale(permission) -> PermissionResult.Need
                else -> PermissionResult.Denied
            }
        )
    }

    /**
     * Already granted, the callback runs at once and no dialog shows. Otherwise a second call
     * before the result replaces the stored permission and callback.
     */
    fun request(permission: String, callback: (PermissionResult) -> Unit) {
        if (isGranted(fragment.requireContext(), permission)) {
            callback(PermissionResult.Granted)
            return
        }
        pending = permission to callback
        launcher.launch(permission)
    }

    fun request(type: PermissionType, onGranted: () -> Unit) {
        // The typed lambda parameter picks the PermissionResult overload below; only Granted
        // reaches onGranted.
        request(type) { result: PermissionResult -> if (result == PermissionResult.Granted) onGranted() }
    }

    private var multipleCallback: ((PermissionResult) -> Unit)? = null

    private val multipleLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val granted = result.values.all { it }
        multipleCallback?.invoke(if (granted) PermissionResult.Granted else PermissionResult.Denied)
        multipleCallback = null
    }

    fun isGranted(type: PermissionType): Boolean = type.permissions().all {
        ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    fun request(type: PermissionType, onResult: (PermissionResult) -> Unit) {
        if (isGranted(type)) {
            onResult(PermissionResult.Granted)
            return
        }
        multipleCallback = onResult
        multipleLauncher.launch(type.permissions())
    }

    /** Opens the app's system settings; when the screen resumes with the permission granted, runs onGranted. */
    fun requestWithResume(type: PermissionType, onGranted: () -> Unit) {
        val context = fragment.requireContext()
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // If the screen is already resumed, adding the observer replays onResume at once; the
            // flag makes that replay do nothing until a pause shows the user left for settings.
            private var left = false
            override fun onPause(owner: LifecycleOwner) {
                left = true
            }

            override fun onResume(owner: LifecycleOwner) {
                if (!left) return
                owner.lifecycle.removeObserver(this)
                if (isGranted(type)) onGranted()
            }
        })
        fragment.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }

    companion object {
        @JvmStatic
        val instance: Companion get() = this

        /** Writing to shared storage through MediaStore needs no permission from Android 10 on. */
        fun isGranted(context: Context, permission: String): Boolean =
            (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ||
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        /** A content uri for a file of the app's cache, for other apps to read. */
        fun getUri(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

        fun createUri(context: Context, file: File): Uri = getUri(context, file)
    }
}
