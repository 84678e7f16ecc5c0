package com.beltavia.common.ui.dialog

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** A dialog that belongs to its host: shown only while the host is alive, dismissed when it is destroyed. */
open class BaseDialog(context: Context, private val owner: LifecycleOwner, themeResId: Int) :
    Dialog(context, themeResId), DefaultLifecycleObserver {

    init {
        owner.lifecycle.addObserver(this)
    }

    fun showDialog() {
        if (owner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.INITIALIZED)) show()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dismiss()
    }
}
