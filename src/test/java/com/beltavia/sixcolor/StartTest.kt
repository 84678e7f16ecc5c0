/*
 * Covers the launch flow and URL routing. With the onboarding flag false, the splash shows the
 * agreement; accepting it and tapping start reaches HomeActivity hosting HomeFragment. With the
 * flag true, the splash goes straight home. follow() plays the platform's part by building
 * whichever activity was last started. Routing tests check that query parameters and the extra
 * bundle both end up in the hosted fragment's arguments, and that an unknown route gives no intent
 * and starts nothing.
 */
package com.beltavia.sixcolor

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.fragment.app.FragmentActivity
import app.environment.DomainManager
import app.router.UrlRouter
import app.splash.SplashViewIds
import com.beltavia.activity.ReusingActivity
import com.beltavia.core.storage.kv.KvStore
import com.beltavia.environment.DomainSet
import com.beltavia.home.home.HomeFragment
import com.beltavia.sixcolor.home.HomeActivity
import com.beltavia.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Each test writes this flag before building SplashActivity, so the splash reads the chosen
     * value.
     */
    private val onboardingShown = booleanPreferencesKey("had_show_on_boarding")

    /** The fresh-user page animates endlessly: frames run only as the test moves the clock. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Starts the activity that [from] started last, as the platform would. */
    private fun follow(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // After setup, one second of app time lets the new activity's start-up work run.
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(1) }
    }

    @Test
    fun firstLaunchShowsTheAgreementThenStartReachesHome() {
        runBlocking { KvStore.put(onboardingShown, false) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(5)
        // The agreement shows once the onboarding flag is written, which happens off the main thread.
        repeat(50) { if (splash.findViewById<View>(SplashViewIds.positiveBtn)?.isShown != true) { Thread.sleep(100); idle(1) } }
        val agree = splash.findViewById<View>(SplashViewIds.positiveBtn)
        assertTrue(agree.isShown)
        agree.performClick()
        // Tapping agree hides the button right away, before any idling.
        assertTrue(!agree.isShown)
        splash.findViewById<View>(SplashViewIds.startBtn).performClick()
        val home = follow(splash)
        assertTrue(home is HomeActivity)
        assertTrue((home as ReusingActivity).fragment is HomeFragment)
        // Having passed the agreement, the splash has now stored the flag as true.
        assertEquals(true, runBlocking { KvStore.read(onboardingShown) })
    }

    @Test
    fun laterLaunchGoesStraightHome() {
        runBlocking { KvStore.put(onboardingShown, true) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(1)
        assertTrue((follow(splash) as ReusingActivity).fragment is HomeFragment)
        // On a later launch, the app ends up on the ONLINE domain set.
        assertEquals(DomainSet.ONLINE, DomainManager.domainSet)
    }

    @Test
    fun routeStartsItsHostWithFragmentAndArguments() {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UrlRouter.openUrlFromActivity(from, "iht://homepage?home_tab=me", bundle = Bundle().apply { putString("launchFrom", "push") })
        val host = follow(from) as ReusingActivity
        assertTrue(host is HomeActivity)
        // home_tab comes from the URL's query and launchFrom from the extra bundle; both land in
        // the same fragment arguments.
        assertEquals("me", host.fragment!!.requireArguments().getString("home_tab"))
        assertEquals("push", host.fragment!!.requireArguments().getString("launchFrom"))
    }

    @Test
    fun unknownRouteOpensNothing() {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The router returns null for a route it does not know, and opening that route neither
        // throws nor starts any activity.
        assertNull(UrlRouter.createIntent(from, "iht://nowhere"))
        UrlRouter.openUrlFromActivity(from, "iht://nowhere")
        assertNull(shadowOf(from).nextStartedActivity)
    }
}
