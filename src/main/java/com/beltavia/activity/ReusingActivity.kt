/*
 * Builds its screen from the launching intent: onCreate reads the style extras, sets up the status
 * bar, then creates or reattaches the named fragment in one FrameLayout container. The fragment
 * field links the later steps: back presses and new intents go to it as PopupCallbacks, and its
 * Page broadcasts are registered at creation and unregistered at destruction.
 */
package com.beltavia.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import app.broadcast.LocalBroadcaster
import base.ui.page.Page
import com.beltavia.base.R
import com.beltavia.fragment.PopupCallbacks
import com.beltavia.router.TransitionAnimStyle

/**
 * Hosts the fragment that a route names (UrlRouter's extras: fragment_name, fragment_arguments, status bar,
 * system bar and transition style). Back goes to the fragment first.
 */
open class ReusingActivity : BaseActivity() {
    var fragment: Fragment? = null
        private set

    private var animStyle = TransitionAnimStyle.PUSH

    open fun logTag(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        animStyle = TransitionAnimStyle.fromStyleValue(
            intent.getIntExtra("activity_transition_anim_style", TransitionAnimStyle.PUSH.styleValue)
        )
        val lightSystemBar = intent.getBooleanExtra("is_activity_light_system_bar", false)
        // Defaults to true: the window then draws edge to edge under a transparent status bar.
        if (intent.getBooleanExtra("activity_transparent_status_bar", true)) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
        }
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightSystemBar
        setContentView(FrameLayout(this).apply { id = R.id.contentContainer })
        // After a recreation the fragment manager has already restored the fragment into the
        // container, so a new one is made only on a first start, and its arguments are not
        // rebuilt.
        fragment = supportFragmentManager.findFragmentById(R.id.contentContainer) ?: run {
            // Without a fragment name the activity finishes and onCreate returns here, leaving
            // fragment null.
            val name = intent.getStringExtra("fragment_name") ?: return finish()
            supportFragmentManager.fragmentFactory.instantiate(classLoader, name).also {
                // Missing arguments become an empty Bundle, so the fragment always gets the
                // light-bar flag.
                it.arguments = (intent.getBundleExtra("fragment_arguments") ?: Bundle()).apply {
                    putBoolean("is_activity_light_system_bar", lightSystemBar)
                }
                // commitNow attaches the fragment before onCreate goes on to register its
                // broadcasts.
                supportFragmentManager.beginTransaction().replace(R.id.contentContainer, it).commitNow()
            }
        }
        (fragment as? Page)?.getBroadcastMap()?.let { LocalBroadcaster(this).registerReceiver(it.first, it.second) }
        onBackPressedDispatcher.addCallback(this) {
            // When the fragment doesn't consume the press, the callback disables itself and
            // re-dispatches it, so the press reaches the default back handling, which finishes the
            // activity.
            if ((fragment as? PopupCallbacks)?.handleBackPress() != true) {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * A reused instance hands the new route's arguments, possibly null, to the fragment.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (fragment as? PopupCallbacks)?.restoreState(intent.getBundleExtra("fragment_arguments"))
    }

    override fun onDestroy() {
        (fragment as? Page)?.getBroadcastMap()?.let { LocalBroadcaster(this).unregisterReceiver(it.first) }
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // The route's exit animation is applied right after finishing.
        animStyle.overrideFinishPendingTransition(this)
    }
}
