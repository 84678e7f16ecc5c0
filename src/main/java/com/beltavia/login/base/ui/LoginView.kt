/*
 * Container built on a CoordinatorLayout that holds a bottom sheet. A tap on the container itself
 * and the sheet reaching its hidden state both invoke onClickBlank, so one callback covers both
 * cases.
 */
package com.beltavia.login.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import base.feature.login.module.R
import iht.login.views.LoginViewBinding

class LoginView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs) {

    companion object {
        const val defaultState = 0
    }

    /**
     * Optional, and both triggers do nothing while it is null.
     */
    var onClickBlank: (() -> Unit)? = null
    val binding = LoginViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.iht_login_view, this))

    /**
     * BottomSheetBehavior.from throws unless bottomContainer's layout params carry a
     * BottomSheetBehavior.
     */
    init {
        setOnClickListener {
            onClickBlank?.invoke()
        }

        // hiding the bottom sheet counts as a click on the blank area
        BottomSheetBehavior.from(binding.bottomContainer).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only STATE_HIDDEN reacts, and dragging, settling and expanding are ignored.
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        onClickBlank?.invoke()
                    }
                    else -> {
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }
}
