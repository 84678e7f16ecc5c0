/*
 * Maps an integer style to a pair of Activity enter and exit animations, applied through
 * overridePendingTransition when an activity is launched or finished.
 */
package com.beltavia.router

import android.app.Activity
import com.beltavia.base.R

enum class TransitionAnimStyle(val styleValue: Int) {
    /**
     * styleValue is the integer form that fromStyleValue reads back, for example 1 to MODAL.
     */
    NONE(-1), PUSH(0), MODAL(1), ALPHA(2);

    fun overrideLaunchPendingTransition(activity: Activity) {
        when (this) {
            NONE -> {
                // Passing 0 for both resources turns the transition animation off.
                activity.overridePendingTransition(0, 0)
            }
            PUSH -> activity.overridePendingTransition(
                R.anim.iht_activity_push_in,
                R.anim.iht_activity_push_dismiss
            )
            MODAL -> activity.overridePendingTransition(
                R.anim.iht_activity_modal_in,
                R.anim.iht_activity_alpha_out
            )
            ALPHA -> activity.overridePendingTransition(
                R.anim.iht_activity_alpha_in,
                R.anim.iht_activity_alpha_out
            )
        }
    }

    /**
     * Call right after finish(); the first resource animates the revealed activity and the second
     * the one leaving.
     */
    fun overrideFinishPendingTransition(activity: Activity) {
        when (this) {
            NONE -> {
                activity.overridePendingTransition(0, 0)
            }
            PUSH -> activity.overridePendingTransition(
                R.anim.iht_activity_push_return,
                R.anim.iht_activity_push_out
            )
            MODAL -> activity.overridePendingTransition(
                R.anim.iht_activity_alpha_in,
                R.anim.iht_activity_modal_out
            )
            ALPHA -> activity.overridePendingTransition(
                R.anim.iht_activity_alpha_in,
                R.anim.iht_activity_alpha_out
            )
        }
    }

    companion object {
        /**
         * Unknown values fall back to PUSH, not NONE: 5 gives PUSH while -1 gives NONE.
         */
        fun fromStyleValue(styleValue: Int): TransitionAnimStyle {
            return values().firstOrNull {
                it.styleValue == styleValue
            } ?: PUSH
        }
    }
}
