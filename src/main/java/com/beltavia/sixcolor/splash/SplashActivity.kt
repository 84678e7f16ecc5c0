/*
 * Opens the home page as soon as the splash activity is created, using a modal transition, and
 * closes the splash only once it has stopped. The `shouldFinish` flag links the two steps:
 * `openHomePage` sets it, and `onStop` reads and clears it so the activity finishes only after it
 * has left the screen.
 */
package com.beltavia.sixcolor.splash

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.datastore.preferences.preferencesDataStore
import com.beltavia.activity.BaseActivity
import com.beltavia.router.Router
import com.beltavia.router.TransitionAnimStyle
import com.beltavia.sixcolor.splash.onboarding.SplashService

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    /**
     * Is set true only after the home page has been requested, so a stop before that leaves the
     * activity alive.
     */
    private var shouldFinish = false

    private val splashService by lazy { SplashService() }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val splashHelper by lazy { SplashHelper(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openHomePage()
    }

    override fun onStop() {
        super.onStop()
        // Close the splash once the home page has covered it.
        if (shouldFinish) {
            // Resetting the flag first means a later `onStop` won't call `finish` again.
            shouldFinish = false
            finish()
        }
    }

    private fun openHomePage() {
        Router.open(
            activity = this,
            uri = "iht://homepage",
            animStyle = TransitionAnimStyle.MODAL.styleValue
        )
        shouldFinish = true
    }

    companion object {
        private val Context.dataStore by preferencesDataStore(name = "splash")
    }
}
