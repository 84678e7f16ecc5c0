/*
 * Drives the China sign-in screen under Robolectric, hosted by ThirdPartyEntryActivity, and checks
 * what sign-in leaves in AppFeatures, the cookie store and the backend server object from
 * TestIHTApplication. Tests click the agreement icon and the WeChat button, run the paused main
 * looper with idle(), and poll with until() for results that arrive from background work. JUnit
 * runs the methods in name order, and the server and ServiceLocator are shared across them, so a
 * test can see state that an earlier one left behind.
 */
package com.beltavia.account

import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.dialog.ui.ConfirmDialog
import app.host.AppFeatures
import app.host.QuotaProvider
import app.host.ServiceLocator
import app.router.UrlRouter
import com.beltavia.sixcolor.TestIHTApplication
import com.beltavia.sixcolor.recreateView
import com.beltavia.third.party.china.ThirdPartyEntryActivity
import framework.base.core.network.cookie.WrappedCookieStore
import iht.login.ids.LoginViewIds
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AccountTest {
    private val server = TestIHTApplication.server
    /**
     * A getter, so each use resolves AppFeatures from ServiceLocator again instead of keeping the
     * instance seen when the test object was built.
     */
    private val features: AppFeatures get() = ServiceLocator.resolve(AppFeatures::class.java)

    /**
     * Moves the main looper's clock forward 200 ms, running posted tasks and any delayed tasks
     * that fall due in that window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /**
     * Polls up to 400 rounds of idle() plus a 50 ms real sleep, which is about 80 s of looper time
     * and 20 s of wall time. It returns at the first true check; after the last round the check is
     * asserted once more, so a timeout fails the test there.
     */
    private fun until(check: () -> Boolean) {
        repeat(400) {
            if (check()) return
            idle()
            Thread.sleep(50)
        }
        assertTrue(check())
    }

    private fun openLogin(): ActivityController<ThirdPartyEntryActivity> {
        // The !! fails the test at once if the router has no route for this URL.
        val intent = UrlRouter.createIntent(RuntimeEnvironment.getApplication(), "iht://login/china")!!
        // setup() takes the activity through create, start and resume, and idle() then runs the
        // work posted during startup.
        return Robolectric.buildActivity(ThirdPartyEntryActivity::class.java, intent).setup().also { idle() }
    }

    @Test
    fun signingInWithTheAgreementTickedEndsSignedInWithTheUsersProfile() {
        server.newUserCoins = 40
        val login = openLogin()
        val activity = login.get()
        // The agreement is ticked first; without that, the WeChat button shows the agreement
        // dialog instead, as the last test checks.
        activity.findViewById<View>(shared.modules.login.china.R.id.agreementIconView).performClick()
        idle()
        activity.findViewById<View>(LoginViewIds.wechatSignInBtn).performClick()
        idle()
        // WeChat's answer, from the sign-in stand-in, comes back to the entry activity
        login.newIntent(shadowOf(activity).nextStartedActivity)
        // The entry activity finishing is the sign that it has handled the returned intent.
        until { activity.isFinishing }
        assertTrue(runBlocking { features.isEnabled() })
        // Finds which server user the sign-in produced from the token cookie it stored; first()
        // throws if no cookie is named iht_token.
        val token = WrappedCookieStore.cookieStore.cookies.first { it.name == "iht_token" }.value
        val user = server.user(token)
        assertEquals(user.nickname, runBlocking { features.getToken() })
        assertEquals(server.coins(user.id), runBlocking { features.getScore() })
        // Checks the balance against the newUserCoins value set at the start of this test.
        assertEquals(40, runBlocking { features.getScore() })
    }

    @Test
    fun signingInAfterTheViewIsRecreatedAsksWechatOnce() {
        val activity = openLogin().get()
        // the sign-in view is recreated while its fragment stays
        activity.fragment!!.recreateView()
        idle()
        activity.findViewById<View>(shared.modules.login.china.R.id.agreementIconView).performClick()
        idle()
        activity.findViewById<View>(LoginViewIds.wechatSignInBtn).performClick()
        idle()
        // nextStartedActivity takes each started intent off the queue, so a non-null result
        // followed by a null one means the click started exactly one activity.
        assertNotNull(shadowOf(activity).nextStartedActivity)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun withoutTheAgreementSignInAsksForItAndDoesNotSignIn() {
        // launched, not run blocking: signing out waits for the user store's first load on this (main) thread
        val signOut = MainScope().launch { features.toggleFeature(false) }
        // The sign-out coroutine runs on the main looper, so it only completes as until() keeps
        // idling it.
        until { signOut.isCompleted }
        val activity = openLogin().get()
        activity.findViewById<View>(LoginViewIds.wechatSignInBtn).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertTrue(dialog.isShowing)
        assertEquals("Terms and privacy", dialog.binding.titleView.text.toString())
        // No intent was started, so WeChat was never asked.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(runBlocking { features.isEnabled() })
    }

    @Test
    fun aFeatureConfigSyncStoresTheServersImageSelectLimit() {
        server.imageSelectLimit = 7
        try {
            val quota = ServiceLocator.resolve(QuotaProvider::class.java)
            // The domain is ready (DomainSetInitializer's broadcast, which an earlier test's app may hold back)
            app.broadcast.LocalBroadcaster.sendBroadcastAction("domain_set_readied")
            // Passes once the provider reports the server's limit of 7, which shows that the sync
            // fetched and stored it.
            until { runBlocking { quota.getRemainingCount() } == 7 }
        } finally {
            // Puts the server's limit back to 9 whatever happened, since later tests share this
            // server object.
            server.imageSelectLimit = 9
        }
    }
}
