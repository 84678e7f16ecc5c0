/*
 * Exercises the home page, its tasks tab, the fresh-user page and model reset under Robolectric on
 * a tall 360dp-wide screen, against the backend server object from TestIHTApplication. signIn()
 * creates a server user, stores that user's token cookie and runs AppFeatures.refresh() so the app
 * loads the user; open() turns a route URL into an intent and launches it. Tests reach the home's
 * child fragments through supportFragments(), poll with await() until a lookup gives a non-null
 * value, and identify started screens by the fragment_name extra of their intents.
 */
package com.beltavia.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.broadcast.LocalBroadcaster
import app.home.res.IdRes
import app.host.AppFeatures
import app.host.ServiceLocator
import app.router.UrlRouter
import com.beltavia.activity.ReusingActivity
import com.beltavia.home.fresh.FreshUserFragment
import com.beltavia.home.tasks.ImageTasksFragment
import com.beltavia.home.tasks.models.GeneratingTaskItem
import com.beltavia.sixcolor.TestIHTApplication
import com.beltavia.sixcolor.recreateView
import home.tasks.cell.GeneratingTaskViewHolder
import home.tasks.cell.ImageTaskAdapter
import i.f.h.q.model.ImageTaskItem
import framework.base.core.network.cookie.WrappedCookieStore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.beltavia.home.tasks.models.ImageTaskStatus
import com.beltavia.wait.models.CreateGenerateTaskParams
import com.beltavia.wait.repo.WaitGenerateRepo
import stubs.server.BackendServer
import java.net.HttpCookie
import java.net.URI
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class HomeTest {
    /**
     * A getter, so TestIHTApplication.server is read on each use.
     */
    private val server get() = TestIHTApplication.server

    /** The fresh-user page animates endlessly: frames run only as the test moves the clock. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Returns the first non-null result, trying up to 200 rounds of 100 ms looper time and a 20 ms
     * sleep, which is about 20 s of looper time and 4 s of wall time. Callers pass takeIf so that
     * a false condition becomes null and the wait continues.
     */
    private fun <T> await(what: () -> T?): T {
        repeat(200) {
            idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * withModel sets both model fields the way a paid user with a finished model has them;
     * otherwise the user keeps the server's defaults.
     */
    private fun signIn(withModel: Boolean, coins: Int = 0): BackendServer.User {
        val user = server.addUser("homer")
        server.setCoins(user.id, coins)
        if (withModel) {
            user.payModelStatus = "paidWithModel"
            user.modelStatus = "generated"
        }
        // The cookie has no domain attribute, only the root path and version 0, so it is matched
        // against the server's URI.
        WrappedCookieStore.cookieStore.add(URI(server.baseUrl()), HttpCookie(BackendServer.COOKIE, user.token).apply { path = "/"; version = 0 })
        // launched, not run blocking: loading waits for the user store's first load on this (main) thread
        val load = MainScope().launch { ServiceLocator.resolve(AppFeatures::class.java).refresh() }
        // The refresh coroutine runs on the main looper, so it only completes as await() idles it.
        await { load.takeIf { it.isCompleted } }
        return user
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * A throwaway FragmentActivity serves as the Context for building the routed intent.
     */
    private fun open(url: String): Activity =
        start(UrlRouter.createIntent(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), url)!!)

    /**
     * Lists this view and then all its descendants, depth first.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Names the routed page of an intent, or null when the extra is missing.
     */
    private fun routeOf(intent: Intent) = intent.getStringExtra("fragment_name")

    @Test
    fun signedOutHomeShowsTheFreshPageAndSigningInShowsTheTabs() {
        val home = open("iht://homepage")
        // Waits for the start button to be both shown and enabled before clicking it.
        val start = await { home.findViewById<View>(IdRes.startBtn)?.takeIf { it.isShown && it.isEnabled } }
        assertTrue(home.supportFragments().any { it is FreshUserFragment })
        assertTrue(!home.findViewById<View>(IdRes.tabViews).isShown)
        start.performClick()
        val login = await { shadowOf(home).nextStartedActivity }
        assertEquals("com.beltavia.login.china.ChinaLoginFragment", routeOf(login))
        // a user with a model signs in: the home switches to its tabs
        signIn(withModel = true)
        // Sent after signIn has loaded the user, so whatever the home does on this action sees a
        // signed-in user with a model.
        LocalBroadcaster.sendBroadcastAction("login")
        await { home.findViewById<View>(IdRes.tabViews).takeIf { it.isShown } }
        await { home.supportFragments().filterIsInstance<ImageTasksFragment>().firstOrNull() }
    }

    @Test
    fun signingOutOnTheMeTabShowsTheFreshPage() {
        signIn(withModel = true)
        val home = open("iht://homepage?home_tab=me")
        // Waits until the tasks fragment exists and its view is shown before signing out.
        await { home.supportFragments().filterIsInstance<ImageTasksFragment>().firstOrNull()?.takeIf { it.view?.isShown == true } }
        // launched, not run blocking: signing out waits for the user store's first load on this (main) thread
        val signOut = MainScope().launch { ServiceLocator.resolve(AppFeatures::class.java).toggleFeature(false) }
        await { signOut.takeIf { it.isCompleted } }
        await { home.findViewById<View>(IdRes.startBtn)?.takeIf { it.isShown } }
        assertTrue(!home.findViewById<View>(IdRes.tabViews).isShown)
    }

    @Test
    fun aRecreatedFreshPageOpensThePageOnceAndANewTrainingTaskShowsTheTabs() {
        signIn(withModel = false)
        val home = open("iht://homepage")
        // Rebuilds the fresh page's view while its fragment stays, then checks below that one tap
        // starts exactly one activity.
        await { home.supportFragments().filterIsInstance<FreshUserFragment>().firstOrNull() }.recreateView()
        await { home.findViewById<View>(IdRes.profileEntryView)?.takeIf { it.isShown } }.performClick()
        assertEquals("com.beltavia.sixcolor.profile.ProfileFragment", routeOf(await { shadowOf(home).nextStartedActivity }))
        idle()
        // nextStartedActivity removes each intent it returns, so null here means the tap started
        // nothing more.
        assertNull(shadowOf(home).nextStartedActivity)
        // the training task this user started was created: the home switches to its tabs
        LocalBroadcaster.deliverIntent(Intent("new_train_task_created").putExtra("created_task_id", 5))
        await { home.findViewById<View>(IdRes.tabViews).takeIf { it.isShown } }
    }

    private fun taskList(home: Activity): RecyclerView {
        val tasks = await { home.supportFragments().filterIsInstance<ImageTasksFragment>().firstOrNull() }
        return tasks.binding.tasksContainer.apply {
            // Measures and lays out at exactly 1080 by 40000 pixels, giving the list room to
            // create view holders for rows far down without a real layout pass.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 40000)
        }
    }

    /**
     * Waits until the list has a view holder at that adapter position and returns its view.
     */
    private fun RecyclerView.cell(position: Int) = await { findViewHolderForAdapterPosition(position) }.itemView

    @Test
    fun signedInHomeShowsTheProfileAndPagesThroughTheTasks() {
        val user = signIn(withModel = true, coins = 7)
        val ids = server.seedTasks(user.id, 22)
        val home = open("iht://homepage?home_tab=me")
        val list = taskList(home)
        val tasks = home.supportFragments().filterIsInstance<ImageTasksFragment>().first()
        assertTrue(home.findViewById<View>(IdRes.tabViews).isShown)
        await { tasks.binding.nicknameView.text.toString().takeIf { it == "homer" } }
        assertEquals("7 coins", tasks.binding.addCoinBtn.text.toString())
        // The layout in also() runs on every round, even while the adapter is below 22 items, so
        // rows that arrive later get laid out.
        await { list.takeIf { tasks.adapter.itemCount == 22 }.also { list.layout(0, 0, 1080, 40000) } }
        assertTrue(list.cell(0).findViewById<TextView>(IdRes.itemTitleView).text.endsWith(" · 2 images"))
        list.cell(0).performClick()
        val detail = await { shadowOf(home).nextStartedActivity }
        assertEquals("com.beltavia.generated.images.GeneratedImagesFragment", routeOf(detail))
        // Position 0 opens the last seeded id, so the newest task is listed first.
        assertEquals(ids.last(), detail.getBundleExtra("fragment_arguments")!!.getInt("generated_images_task_id"))
        await { tasks.binding.coinEntryContainer.takeIf { it.isShown } }.performClick() // the coin-mall banner
        assertEquals("com.beltavia.payment.china.ChinaAddCoinFragment", routeOf(await { shadowOf(home).nextStartedActivityForResult }.intent))
        tasks.binding.addCoinBtn.performClick()
        assertEquals("com.beltavia.payment.china.ChinaAddCoinFragment", routeOf(await { shadowOf(home).nextStartedActivityForResult }.intent))
        tasks.binding.nicknameView.performClick()
        assertEquals("com.beltavia.profile.nickname.ModifyNicknameFragment", routeOf(await { shadowOf(home).nextStartedActivityForResult }.intent))
    }

    @Test
    fun aRecreatedTasksPageListsTheTasksAndOpensThePageOnce() {
        val user = signIn(withModel = true)
        server.seedTasks(user.id, 2)
        val home = open("iht://homepage?home_tab=me")
        val tasks = await { home.supportFragments().filterIsInstance<ImageTasksFragment>().firstOrNull()?.takeIf { it.adapter.itemCount == 2 } }
        tasks.recreateView()
        taskList(home).cell(0)
        tasks.binding.profileEntryView.performClick()
        assertEquals("com.beltavia.sixcolor.profile.ProfileFragment", routeOf(await { shadowOf(home).nextStartedActivity }))
        idle()
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun aGeneratingCellUpdatedInPlaceReportsTheNewerTask() {
        val parent = FrameLayout(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val clicked = mutableListOf<ImageTaskItem>()
        // Builds the generating cell straight from the adapter with no list or fragment, and
        // records every item the adapter reports on click.
        val cell = ImageTaskAdapter { clicked.add(it) }.onCreateViewHolder(parent, ImageTaskStatus.GENERATING.viewType) as GeneratingTaskViewHolder
        cell.bind(GeneratingTaskItem(remainMins = 30))
        // The rebind with payload 2 updates the cell in place; the click must then report the
        // newer item, 29 minutes, not the first-bound 30.
        cell.bindWithPayload(GeneratingTaskItem(remainMins = 29), listOf(2))
        cell.itemView.performClick()
        assertEquals(29, (clicked.single() as GeneratingTaskItem).remainMins)
    }

    @Test
    fun aGeneratingTaskOpensTheWaitScreenAndPollingShowsItFinished() {
        val user = signIn(withModel = true)
        server.seedTasks(user.id, 1)
        // Creates a generating task through the app's own repository, so it becomes the newest
        // task on the server.
        val task = runBlocking { WaitGenerateRepo().createTask(CreateGenerateTaskParams("imageGen", emptyList(), listOf(101), "female")) }
        val home = open("iht://homepage?home_tab=me")
        val list = taskList(home)
        await { list.adapter?.takeIf { it.itemCount >= 2 } }
        // The task still generating sits at position 0, above the seeded one.
        assertEquals(ImageTaskStatus.GENERATING.viewType, list.adapter!!.getItemViewType(0))
        list.cell(0).performClick()
        val wait = await { shadowOf(home).nextStartedActivity }
        assertEquals("com.beltavia.wait.WaitGenerateFragment", routeOf(wait))
        assertEquals(task.id, wait.getBundleExtra("fragment_arguments")!!.getInt("generated_images_task_id"))
        server.finishTask(task.id)
        // Moves the looper clock past a minute so that timed work scheduled in that span, such as
        // a poll of the task, can run after the server has finished it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        await { list.adapter!!.takeIf { it.getItemViewType(0) == ImageTaskStatus.FINISHED.viewType } }
    }

    @Test
    fun resetAsksFirstThenResetsTheModelAndStartsTraining() {
        val user = signIn(withModel = true)
        val reset = open("iht://model/reset?keyfrom=home")
        val confirm = await { reset.findViewById<View>(IdRes.confirmBtn)?.takeIf { it.isShown } }
        confirm.performClick()
        // Takes the next screen whether reset starts it plainly or for a result.
        val next = await { shadowOf(reset).nextStartedActivity ?: shadowOf(reset).nextStartedActivityForResult?.intent }
        assertEquals("com.beltavia.select.photos.main.UploadPhotosFragment", routeOf(next))
        // Confirming must have reset the model on the server.
        assertEquals("notExist", user.modelStatus)
    }

    @Test
    fun resetWhileTheModelTrainsOnlyTellsSo() {
        val user = signIn(withModel = true)
        // Set before reset opens, so the page sees a model still in training.
        user.modelStatus = "generating"
        val reset = open("iht://model/reset?keyfrom=home")
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("Your model is still being trained") } }
        assertTrue(!reset.findViewById<View>(IdRes.confirmBtn).isShown)
        assertEquals("generating", user.modelStatus)
    }

    /**
     * The home's pages are child fragments of the ReusingActivity's fragment; any other activity,
     * or one with no fragment yet, gives an empty list.
     */
    private fun Activity.supportFragments() = ((this as? ReusingActivity)?.fragment?.childFragmentManager?.fragments ?: emptyList())
}
