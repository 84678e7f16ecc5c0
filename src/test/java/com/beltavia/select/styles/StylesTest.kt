/*
 * Drives the style-selection and wait screens under Robolectric against the BackendServer that
 * TestIHTApplication starts. Each test signs in by adding a server user and storing its token
 * cookie, opens screens through UrlRouter, and then polls with await, which advances the main
 * looper until a view, toast or started intent shows up. Style cards are found by walking the
 * whole view tree for a RecommendStyleItemView with a matching name text. One test drives
 * RecommendGroupViewHolder directly with payloads from StyleItemDiffCallback, with no activity
 * involved. The server is one lazy instance for all tests, so a test that changes its limits sets
 * them back in finally.
 */
package com.beltavia.select.styles

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.router.UrlRouter
import app.select.styles.typed.RecommendGroupViewHolder
import app.select.styles.typed.StyleItemDiffCallback
import app.style.select.ViewIds
import app.ui.styles.views.StyleTypeBinding
import app.wait.generate.ViewIds as WaitViewIds
import com.beltavia.select.styles.adapter.RecommendStyleItemView
import com.beltavia.sixcolor.TestIHTApplication
import com.beltavia.wait.WaitGenerateFragment
import com.beltavia.wait.models.CreateGenerateTaskParams
import com.beltavia.wait.repo.WaitGenerateRepo
import framework.base.core.network.cookie.WrappedCookieStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.BackendServer
import styles.select.model.items.RecommendStyleGroupItem
import styles.select.model.items.RecommendStyleItem
import java.net.HttpCookie
import java.net.URI
import java.time.Duration

/**
 * The tall screen lets more cards exist in the view tree at once, because card() only finds views
 * that have actually been laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class StylesTest {
    /**
     * This is a getter, so each use reads TestIHTApplication's lazily started server.
     */
    private val server get() = TestIHTApplication.server
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Adds a server user whose model is already "generated" and puts the user's token cookie in
     * the app's cookie store for the server's base URL, so later requests from the app carry it.
     * An empty gender, as in the gender popup test, leaves the user without one.
     */
    private fun signIn(gender: String): BackendServer.User {
        val user = server.addUser("styles").apply {
            this.gender = gender
            modelStatus = "generated"
        }
        // Path "/" makes the cookie match every endpoint on the server, and version 0 makes it a
        // plain Netscape-style cookie.
        WrappedCookieStore.cookieStore.add(URI(server.baseUrl()), HttpCookie(BackendServer.COOKIE, user.token).apply { path = "/"; version = 0 })
        return user
    }

    /**
     * Polls up to 200 times. Each round moves the fake main-looper clock 100 ms, so the longest
     * wait is 20 s of app time. The real 20 ms sleep lets work on other threads, such as network
     * calls, get ahead. A null result means "not yet". If the value never appears, the test fails
     * with "timed out".
     */
    private fun <T> await(what: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Builds the intent the router would send and runs the named activity through create, start
     * and resume. The !! makes an unknown route fail here.
     */
    private fun open(url: String, bundle: Bundle? = null): Activity {
        val intent = UrlRouter.createIntent(app, url, bundle)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Lists the view and all its descendants in depth-first, parent-first order.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Returns null while no card with that name is in the tree yet, which await treats as "keep
     * waiting".
     */
    private fun card(activity: Activity, name: String): RecommendStyleItemView? = activity.window.decorView.all()
        .filterIsInstance<RecommendStyleItemView>().firstOrNull { it.findViewById<TextView>(ViewIds.styleNameView).text == name }

    /**
     * Waits until the named card exists, then taps its add button.
     */
    private fun add(activity: Activity, name: String) = await { card(activity, name) }.findViewById<View>(ViewIds.addBtn).performClick()

    private fun openStyles(type: String) = open("iht://selector/style?image_generate_task_type=$type")

    /**
     * The name follows the id, so style(3) is shown as "Style 3". This is what names() reads back
     * in the holder test.
     */
    private fun style(id: Int, selected: Boolean = false) = RecommendStyleItem(id, selected, "Style $id", "style_$id", false, null, 0L)

    @Test
    fun selectingTwoStylesThenStartCreatesTheTaskAndOpensTheWaitScreen() {
        signIn("female")
        val styles = openStyles("imageGen")
        // Two cards are added by name, then continue is tapped. The assertions check the style ids
        // and gender that the server recorded on the task it created.
        add(styles, "Ink Wash")
        add(styles, "Elf Queen")
        styles.findViewById<View>(ViewIds.continueBtn).performClick()
        val wait = await { shadowOf(styles).nextStartedActivity }
        // The wait screen is a fragment host: the started intent names WaitGenerateFragment and
        // carries the new task's id in its arguments bundle.
        assertEquals(WaitGenerateFragment::class.java.name, wait.getStringExtra("fragment_name"))
        val task = server.tasks().last()
        assertEquals(task.id, wait.getBundleExtra("fragment_arguments")!!.getInt("generated_images_task_id"))
        assertEquals(listOf(101, 102, 111), task.styleIds)
        assertEquals("female", task.gender)
    }

    @Test
    fun startPastTheDailyLimitShowsTheLimitAndCreatesNothing() {
        signIn("female")
        // With a limit of 0, every start is over the limit. The finally block puts back 3, because
        // the server is shared with the other tests.
        server.dailyLimit = 0
        try {
            val styles = openStyles("imageGen")
            add(styles, "Ink Wash")
            // The task count is taken before the tap, so the final assertion proves the refused
            // start added no task.
            val before = server.tasks().size
            styles.findViewById<View>(ViewIds.continueBtn).performClick()
            await { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("You can create 0 times a day") } }
            assertEquals(before, server.tasks().size)
        } finally {
            server.dailyLimit = 3
        }
    }

    @Test
    fun selectingPastTheServersMaximumIsRefused() {
        signIn("female")
        val styles = openStyles("imageGen")
        // After these three adds, the fourth add below is refused with a toast. The third card
        // still shows its remove button, and the refused card keeps its add button.
        listOf("Ink Wash", "Elf Queen", "Watercolor").forEach { add(styles, it) }
        add(styles, "Cyber Neon")
        assertEquals("You can choose up to 4 styles", ShadowToast.getTextOfLatestToast())
        await { card(styles, "Watercolor")!!.findViewById<View>(ViewIds.removeBtn).takeIf { it.isShown } }
        assertTrue(card(styles, "Cyber Neon")!!.findViewById<View>(ViewIds.addBtn).isShown)
    }

    @Test
    fun backClosesTheSelectedStylesPanelWhichThenOpensAgain() {
        signIn("female")
        val styles = openStyles("imageGen")
        add(styles, "Ink Wash")
        val panel = styles.findViewById<View>(ViewIds.selectedStylesContainer)
        styles.findViewById<View>(ViewIds.continueBgView).performClick()
        // The panel counts as open only once it is visible and its alpha has reached 1, that is,
        // after its showing animation ends.
        await { panel.takeIf { it.isShown && it.alpha == 1f } }
        (styles as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        await { panel.takeIf { it.visibility == View.INVISIBLE } }
        assertTrue(!styles.isFinishing)
        styles.findViewById<View>(ViewIds.continueBgView).performClick()
        await { panel.takeIf { it.isShown && it.alpha == 1f } }
    }

    @Test
    fun recommendGroupUpdatesKeepTheCellsInOrderAndRebindMovedChanges() {
        // The holder is inflated without a parent and given a click callback that does nothing, so
        // only the binding logic is exercised.
        val holder = RecommendGroupViewHolder(StyleTypeBinding.inflate(LayoutInflater.from(app), null, false)) { _, _ -> }
        val cells = holder.binding.styleListView
        // Reads the cells' names in child order, which is the order shown on screen.
        fun names() = (0 until cells.childCount).map { cells.getChildAt(it).findViewById<TextView>(ViewIds.styleNameView).text.toString() }
        @Suppress("UNCHECKED_CAST")
        fun update(old: RecommendStyleGroupItem, new: RecommendStyleGroupItem) =
            holder.bindWithNestedPayload(new, StyleItemDiffCallback().getChangePayload(old, new) as List<List<Int>>)
        val first = RecommendStyleGroupItem("Recommended", listOf(style(1), style(3)))
        val second = RecommendStyleGroupItem("Recommended", listOf(style(1), style(2), style(3)))
        holder.bind(first)
        // Inserting style 2 between 1 and 3 must put the new cell in the middle, not at the end.
        update(first, second)
        assertEquals(listOf("Style 1", "Style 2", "Style 3"), names())
        // This single update both removes style 2 and marks style 3 as selected, which moves style
        // 3 from index 2 to index 1. The remove button at index 1 shows the moved cell was rebound
        // too.
        update(second, RecommendStyleGroupItem("Recommended", listOf(style(1), style(3, selected = true))))
        assertEquals(listOf("Style 1", "Style 3"), names())
        assertEquals(View.VISIBLE, cells.getChildAt(1).findViewById<View>(ViewIds.removeBtn).visibility)
    }

    @Test
    fun screensOpenedWithoutTheirTaskFinishWithoutCrashing() {
        // Each screen is opened with no bundle, so it has no task. It must already be finishing
        // after setup, and it is destroyed so it leaves nothing running.
        listOf("iht://selector/style", "iht://wait/generate").forEach { url ->
            val intent = UrlRouter.createIntent(app, url)!!
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            assertTrue(screen.get().isFinishing)
            screen.destroy()
        }
    }

    @Test
    fun genderPopupReturnsTheChosenGenderAndTheListReloadsForIt() {
        // With no gender on the user, the styles screen for training starts the gender popup
        // first.
        signIn("")
        val styles = openStyles("imageGenForTraining")
        val genderIntent = await { shadowOf(styles).nextStartedActivity }
        val popup = Robolectric.buildActivity(GenderSelectActivity::class.java, genderIntent).setup().get()
        popup.findViewById<View>(ViewIds.maleItemView).performClick()
        await { popup.takeIf { it.isFinishing } }
        assertEquals("male", shadowOf(popup).resultIntent.getStringExtra("selected_gender"))
        // Hands the popup's result back to the styles screen as the platform would, which makes
        // its list reload for "male".
        shadowOf(styles).receiveResult(genderIntent, shadowOf(popup).resultCode, shadowOf(popup).resultIntent)
        await { card(styles, "Gentleman") }
        assertEquals(null, card(styles, "Oil Portrait"))
    }

    @Test
    fun waitScreenShowsRemainingMinutesAndLeavesWhenTheTaskFinishes() {
        signIn("female")
        // Creates the task through the repository directly, for style 101, and passes its id and
        // remaining minutes the way the styles screen would.
        val task = runBlocking { WaitGenerateRepo().createTask(CreateGenerateTaskParams("imageGen", emptyList(), listOf(101), "female")) }
        val wait = open("iht://wait/generate", Bundle().apply {
            putInt("generated_images_task_id", task.id)
            putInt("waiting_task_remain_minutes", task.remainMins)
        })
        val progress = wait.findViewById<TextView>(WaitViewIds.progressView)
        await { progress.text.toString().takeIf { it == "About 1 minutes left" } }
        assertTrue(!wait.isFinishing)
        server.finishTask(task.id)
        // Once the task is finished on the server, the fake clock jumps 61 s at once so the
        // screen's timed work runs and sees it. The screen then closes with RESULT_CLOSE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        await { wait.takeIf { it.isFinishing } }
        assertEquals(WaitGenerateFragment.RESULT_CLOSE, shadowOf(wait).resultCode)
    }
}
