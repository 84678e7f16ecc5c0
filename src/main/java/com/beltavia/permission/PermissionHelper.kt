package com.beltavia.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.permission.PermissionType

/**
 * Asks for a feature's runtime permissions for a fragment. Create it before the fragment starts (it
 * registers a result launcher).
 */
class PermissionHelper(val fragment: Fragment) {

    private var callback: ((PermissionResult) -> Unit)? = null

    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val granted = result.values.all { it }
        callback?.invoke(if (granted) PermissionResult.PERMISSION_GRANTED else PermissionResult.PERMISSION_DENIED)
        callback = null
    }

    fun isGranted(type: PermissionType): Boolean = type.permissions().all {
        ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    fun request(type: PermissionType, onResult: (PermissionResult) -> Unit) {
        if (isGranted(type)) {
            onResult(PermissionResult.PERMISSION_GRANTED)
            return
        }
        callback = onResult
        launcher.launch(type.permissions())
    }

    /** Opens the app's system settings; when the screen resumes with the permission granted, runs onGranted. */
    fun requestWithResume(type: PermissionType, onGranted: () -> Unit) {
        val context = fragment.requireContext()
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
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
}
