package com.beltavia.permission

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object PermissionHelper {
    /** A content uri for [file] that another app (the camera) may write, through the app's FileProvider. */
    fun createUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}
