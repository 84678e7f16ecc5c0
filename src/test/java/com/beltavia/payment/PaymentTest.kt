/*
 * Robolectric tests that drive the add-coins popup and the balance payment screen against the
 * BackendServer that TestIHTApplication exposes, then check both what the UI does and what the
 * server records. Each test signs a user in by putting a session cookie into WrappedCookieStore.
 * It then opens a screen through UrlRouter or a direct intent and polls with waitFor while the
 * main looper advances, because server replies arrive off the main thread. A WeChat payment passes
 * from the popup to ThirdPartyEntryActivity and back through the popup's activity result registry,
 * so those hand-offs must run in the order payForSecondPlan uses.
 */
package com.beltavia.payment

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import app.context.AppContext
import app.overlay.PaymentViewIds
import app.router.UrlRouter
import com.beltavia.activity.TranslucentReusingActivity
import com.beltavia.common.ui.load.IhtLoadStateView
import com.beltavia.payment.model.balance.BalancePaymentFragment
import com.beltavia.payment.china.wechat.WechatPaymentFragment
import com.beltavia.sixcolor.TestIHTApplication
import com.beltavia.sixcolor.recreateView
import com.beltavia.third.party.china.ThirdPartyEntryActivity
import framework.base.core.network.cookie.WrappedCookieStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.BackendServer
import java.net.HttpCookie
import java.net.URI
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    /**
     * A getter, so each use reads TestIHTApplication.server as it is at that moment rather than a
     * value captured when the test instance was built.
     */
    private val server get() = TestIHTApplication.server

    /**
     * Polls until done() is true, and never idles if it is true on the first call; each round
     * advances the main looper by 100 ms of simulated time, then sleeps 50 ms of real time so work
     * on other threads can progress.
     */
    private fun waitFor(seconds: Int = 30, done: () -> Boolean) {
        // The deadline is wall-clock time, so seconds = 2 sets end to now + 2000 ms; once past it,
        // check throws IllegalStateException("timed out") and fails the test.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** A signed-in user on the stand-in with [coins] coins. */
    private fun signIn(coins: Int): BackendServer.User {
        // Coins are set on the server before the cookie is added, so the balance is already in
        // place when the app makes its first request as this user.
        val user = server.addUser("payer")
        server.setCoins(user.id, coins)
        // Path "/" makes the cookie go with every request to the server's base URL, so the app
        // calls the server as this user.
        WrappedCookieStore.cookieStore.add(
            URI(server.baseUrl()),
            HttpCookie(BackendServer.COOKIE, user.token).apply { path = "/"; version = 0 })
        return user
    }

    private fun openAddCoins(): Activity {
        // The !! fails the test if the router builds no intent for the add-coins URL; setup() then
        // runs the activity through create, start and resume.
        val intent = UrlRouter.createIntent(AppContext.get(), "iht://payment/coin/add?keyfrom=test")!!
        return Robolectric.buildActivity(TranslucentReusingActivity::class.java, intent).setup().get()
    }

    /**
     * Picks the second plan and pays with WeChat (the stand-in answers unpaid; [paid] marks the order paid at
     * the server first); returns the popup once it has the pay screen's result.
     */
    private fun payForSecondPlan(user: BackendServer.User, paid: Boolean): Activity {
        val popup = openAddCoins()
        val sales = popup.findViewById<LinearLayout>(PaymentViewIds.salesContainer)
        // Plan rows load asynchronously, so the test waits for at least two children before
        // touching index 1.
        waitFor { sales.childCount >= 2 }
        sales.getChildAt(1).performClick()
        // The selected icon becoming visible on the second row confirms that the click selected
        // that plan before Continue is pressed.
        assertEquals(View.VISIBLE, sales.getChildAt(1).findViewById<View>(PaymentViewIds.selectedIconView).visibility)
        popup.findViewById<View>(PaymentViewIds.continueBtn).performClick()
        // peek leaves the request in the queue; the next line takes it out, so later checks of the
        // queue start empty.
        waitFor { shadowOf(popup).peekNextStartedActivityForResult() != null }
        val request = shadowOf(popup).nextStartedActivityForResult
        assertEquals(WechatPaymentFragment::class.java.name, request.intent.getStringExtra("fragment_name"))
        // single() throws if the user has no order or more than one, so this also asserts that
        // Continue created exactly one order.
        val order = server.orders().single { it.userId == user.id }
        assertEquals(2002, order.productId)
        // The pay screen must receive this same order id in its fragment arguments, or it would
        // settle a different order.
        assertEquals(order.id, request.intent.getBundleExtra("fragment_arguments")!!.getInt("third_payment_order_id"))

        // Built from the exact intent the popup requested, so the WeChat screen gets the same
        // fragment name and order id.
        val wechat = Robolectric.buildActivity(ThirdPartyEntryActivity::class.java, request.intent).setup()
        // Waits until the WeChat screen has started its own outgoing activity, the point where the
        // user would leave for the payment app.
        waitFor { shadowOf(wechat.get()).peekNextStartedActivity() != null }
        // Marking the order paid before the return intent is delivered means the server already
        // reports it paid when the screen goes on with that intent.
        if (paid) server.markOrderPaid(order.id.toString())
        // Handing the screen the intent it started imitates the return from the payment app
        // through a new intent.
        wechat.newIntent(shadowOf(wechat.get()).nextStartedActivity)
        // The result code is read only after the screen is finishing, once it has set it.
        waitFor { wechat.get().isFinishing }
        // The pay screen's result, as the platform hands it to the popup's launcher.
        (popup as ComponentActivity).activityResultRegistry.dispatchResult(
            request.requestCode, shadowOf(wechat.get()).resultCode, null)
        return popup
    }

    @Test
    fun unpaidWechatPaymentShowsItsTipAndLeavesTheCoins() {
        // without the generation right: for a user who has it the app closes the popup whatever the pay result
        val user = signIn(coins = 5).apply { payModelStatus = "notPaid" }
        // paid = false leaves the order unpaid on the server, so the pay screen reports failure
        // back to the popup.
        val popup = payForSecondPlan(user, paid = false)
        // The toast text must match exactly.
        waitFor { ShadowToast.getTextOfLatestToast() == "Payment did not go through" }
        // The popup stays open and the balance is still the starting 5 coins.
        assertFalse(popup.isFinishing)
        assertEquals(5, server.coins(user.id))
    }

    @Test
    fun paidOrderAddsTheCoinsAndReturnsOk() {
        val user = signIn(coins = 5)
        val popup = payForSecondPlan(user, paid = true)
        // A paid order ends with the popup closing on its own.
        waitFor { popup.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(popup).resultCode)
        // 5 starting coins plus the 300 this test expects from the second plan give 305.
        assertEquals(305, server.coins(user.id))
    }

    @Test
    fun aRecreatedPopupViewOpensHistoryAgainOnlyOnClickAndPaysOnce() {
        signIn(coins = 5)
        // the history page isn't in this app: a route to a stand-in name shows each time it is opened
        UrlRouter.registerRoute("iht://payment/coin/history", "coin.history.StandIn", null)
        val popup = openAddCoins() as TranslucentReusingActivity
        // Only a click on the history entry may open the history route.
        popup.findViewById<View>(PaymentViewIds.historyEntryView).performClick()
        waitFor { shadowOf(popup).peekNextStartedActivity() != null }
        // The started intent carries the registered route's name as its fragment_name.
        assertEquals("coin.history.StandIn", shadowOf(popup).nextStartedActivity.getStringExtra("fragment_name"))
        // the popup's view is recreated while the popup stays
        popup.fragment!!.recreateView()
        shadowOf(Looper.getMainLooper()).idle()
        // A null here shows that rebuilding the view did not open history again.
        assertNull(shadowOf(popup).nextStartedActivity)
        val sales = popup.findViewById<LinearLayout>(PaymentViewIds.salesContainer)
        // The recreated view loads its plan rows again before Continue can be used.
        waitFor { sales.childCount >= 2 }
        popup.findViewById<View>(PaymentViewIds.continueBtn).performClick()
        waitFor { shadowOf(popup).peekNextStartedActivityForResult() != null }
        // Takes the first pay request out of the queue.
        shadowOf(popup).nextStartedActivityForResult
        // A second request would show that Continue started the pay screen twice after the view
        // was rebuilt.
        assertNull(shadowOf(popup).nextStartedActivityForResult)
    }

    @Test
    fun balancePaymentPaysOnceThoughTheScreenStartsAgain() {
        val user = signIn(coins = 250)
        // A direct intent, not a route: the balance payment fragment is named in the fragment_name
        // extra.
        val intent = Intent(AppContext.get(), TranslucentReusingActivity::class.java)
            .putExtra("fragment_name", BalancePaymentFragment::class.java.name)
        val screen = Robolectric.buildActivity(TranslucentReusingActivity::class.java, intent).setup()
        // the user leaves the app and comes back while the order is being paid
        screen.pause().stop().restart().resume()
        // The screen finishes by itself once it has paid from the balance.
        waitFor { screen.get().isFinishing }
        // and long enough for a second attempt, had one started, to answer too
        val settled = System.currentTimeMillis() + 2_000
        waitFor { System.currentTimeMillis() > settled }
        // RESULT_OK together with no failure toast shows the one attempt that ran succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).resultCode)
        assertFalse(ShadowToast.showedToast("Could not pay from your coins"))
        // Exactly one order for this user, even though the screen resumed while paying.
        assertEquals(1, server.orders().count { it.userId == user.id })
        // 250 minus the 100 one payment takes leaves 150; a second payment would have left 50.
        assertEquals(150, server.coins(user.id))
    }

    @Test
    fun emptyPlanListShowsRetry() {
        // With no plans on sale the popup cannot show rows and offers its retry view.
        server.coinPlansOnSale = false
        // The finally block restores the flag even if an assertion fails, because the server is
        // shared with other tests.
        try {
            val popup = openAddCoins()
            val loadState = popup.findViewById<IhtLoadStateView>(PaymentViewIds.loadStateView)
            waitFor { loadState.retryView.isShown }
            // Plans are put back on sale before retry is clicked, so the reload finds them.
            server.coinPlansOnSale = true
            loadState.retryView.performClick()
            val sales = popup.findViewById<LinearLayout>(PaymentViewIds.salesContainer)
            // The test passes only when the rows have loaded and the load-state view is hidden.
            waitFor { sales.childCount >= 2 && !loadState.isShown }
        } finally {
            server.coinPlansOnSale = true
        }
    }
}
