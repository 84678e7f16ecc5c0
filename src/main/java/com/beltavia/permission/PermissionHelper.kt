package com.beltavia.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.permission.model.PermissionType
import java.io.File

/** Asks for one runtime permission at a time for its fragment; create it before the fragment starts. */
class PermissionHelper(val fragment: Fragment) {

    private var pending: Pair<String, (PermissionResult) -> Unit>? = null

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

    fun request(permission: String, callback: (PermissionResult) -> Unit) {
        if (isGranted(fragment.requireContext(), permission)) {
            callback(PermissionResult.Granted)
            return
        }
        pending = permission to callback
        launcher.launch(permission)
    }

    fun request(type: PermissionType, onGranted: () -> Unit) {
        request(type.permission) { if (it == PermissionResult.Granted) onGranted() }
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
