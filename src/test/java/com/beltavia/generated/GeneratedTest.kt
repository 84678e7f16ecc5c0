/*
 * Exercises the generated-images grid, the image detail pager and the share page under Robolectric
 * with native graphics, against the backend server object from TestIHTApplication. Before each
 * test, signIn() creates a user with one seeded task and adds that user's token cookie to
 * WrappedCookieStore, so the app's requests are made as that user. Tests open the grid through
 * UrlRouter, click the cells that cells() finds, launch the started intents themselves with
 * launch(), and poll with waitUntil() for background loads. serverImages() gives the order the
 * grid is expected to show, and every index into the grid is checked against it.
 */
package com.beltavia.generated

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dialog.ui.ConfirmDialog
import app.host.AppFeatures
import app.host.ServiceLocator
import app.router.UrlRouter
import app.share.ShareViewIds
import app.ui.generatedimages.ViewIds
import com.beltavia.activity.ReusingActivity
import com.beltavia.business.ui.IhtImageContainer
import com.beltavia.generated.images.detail.ImageDetailFragment
import com.beltavia.share.image.ShareImagesFragment
import com.beltavia.sixcolor.TestIHTApplication
import com.beltavia.sixcolor.recreateView
import framework.base.core.network.cookie.WrappedCookieStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer
import java.io.ByteArrayOutputStream
import java.net.HttpCookie
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GeneratedTest {
    private val server = TestIHTApplication.server
    private lateinit var user: BackendServer.User
    private lateinit var task: BackendServer.Task

    @Before
    fun signIn() {
        // Reset before every test because the server object lives in TestIHTApplication and
        // outlives any single test.
        server.hdMillis = 0
        user = server.addUser("gen")
        // Seeds exactly one task, so [0] is its id; the task object is then looked up from the
        // server's list by that id.
        val id = server.seedTasks(user.id, 1)[0]
        task = server.tasks().first { it.id == id }
        val base = URI(server.baseUrl())
        // The cookie is scoped to the server's host and the root path, with version 0, so it
        // matches every request the app sends to that server.
        WrappedCookieStore.cookieStore.add(base, HttpCookie(BackendServer.COOKIE, user.token).apply {
            domain = base.host
            path = "/"
            version = 0
        })
    }

    /**
     * Up to 200 rounds of 100 ms looper time and a 30 ms sleep, which is about 20 s of looper time
     * and 6 s of wall time, then throws an AssertionError naming what was awaited.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Builds whatever activity class the intent's component names, because Robolectric records
     * started intents but does not launch them; an implicit intent fails on the !!.
     */
    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Passes the task id under the argument key the grid reads, and returns only after at least
     * one group has cells.
     */
    private fun openGrid(): Activity {
        val args = Bundle().apply { putInt("generated_images_task_id", task.id) }
        val grid = launch(UrlRouter.createIntent(RuntimeEnvironment.getApplication(), "iht://generated/images", args)!!)
        waitUntil("the grid") { cells(grid).isNotEmpty() }
        return grid
    }

    /** Style name and image cells of each group shown. */
    private fun cells(grid: Activity): List<Pair<String, List<View>>> {
        val groups = grid.findViewById<RecyclerView>(ViewIds.groupsContainer)
        return (0 until groups.childCount).mapNotNull { i ->
            val group = groups.getChildAt(i)
            val images = group.findViewById<RecyclerView>(ViewIds.imageListView) ?: return@mapNotNull null
            group.findViewById<TextView>(ViewIds.styleNameView).text.toString() to
                (0 until images.childCount).map { images.getChildAt(it) }
        }
    }

    /** The server's images of the task in the order the grid shows them: by style, then as made. */
    private fun serverImages(): List<String> = task.styleIds.flatMap { style ->
        task.images.filter { it.styleId == style && it.imageId !in server.deletedImages() }.map { it.imageId }
    }

    private fun openDetail(grid: Activity, index: Int): Pair<Intent, Activity> {
        // The index counts across all groups flattened in display order; with two styles of two
        // images each, index 2 is the first cell of the second group.
        cells(grid).flatMap { it.second }[index].performClick()
        // The grid starts the detail for a result, and this call takes that request off the queue
        // so the test can launch it and later reply to it.
        val request = shadowOf(grid).nextStartedActivityForResult.intent
        val detail = launch(request)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return request to detail
    }

    /**
     * The casts fail the test if the detail screen is not hosted in a ReusingActivity holding an
     * ImageDetailFragment.
     */
    private fun detailFragment(detail: Activity) = (detail as ReusingActivity).fragment as ImageDetailFragment

    /**
     * Presses the positive button of whichever ConfirmDialog was shown most recently.
     */
    private fun confirmDialog() = (ShadowDialog.getLatestDialog() as ConfirmDialog).binding.positiveBtn.performClick()

    @Test
    fun gridShowsTheTaskImagesGroupedByStyle() {
        val grid = openGrid()
        val shown = cells(grid)
        assertEquals(task.styleIds.size, shown.size)
        // Compares the number of images per style, in style order, with the number of cells in
        // each group.
        assertEquals(task.styleIds.map { s -> task.images.count { it.styleId == s } }, shown.map { it.second.size })
        assertTrue(shown.all { it.first.isNotBlank() })
        // Turning the names into a set and comparing sizes shows that no style name appears twice.
        assertEquals(shown.size, shown.map { it.first }.toSet().size)
    }

    @Test
    fun tappingAnImageOpensDetailAtThatImage() {
        val grid = openGrid()
        val (request, detail) = openDetail(grid, 1)
        val args = request.getBundleExtra("fragment_arguments")!!
        assertEquals(serverImages()[1], args.getString("clicked_image_id"))
        val fragment = detailFragment(detail)
        assertEquals(serverImages().size, fragment.viewModel.imageItems.size)
        val pager = detail.findViewById<ViewPager2>(ViewIds.imagesContainer)
        // The modulo accepts currentItem 1 or 1 plus any multiple of the image count, for example
        // 9 with 4 images.
        assertEquals(1, pager.currentItem % serverImages().size)
        // The indicator is 1-based, so index 1 shows as "2/n".
        assertEquals("2/${serverImages().size}", detail.findViewById<TextView>(ViewIds.indicatorView).text.toString())
        // the image shows: the pager has room below the title bar and its page gets the loaded image
        val pages = pager.getChildAt(0) as RecyclerView
        waitUntil("the image") {
            pager.height > 0 && (pages.findViewHolderForAdapterPosition(pager.currentItem)?.itemView as? IhtImageContainer)?.imageView?.drawable != null
        }
    }

    @Test
    @Config(qualifiers = "h2000dp") // tall enough that the list's footer is laid out
    fun gridWhoseViewIsRebuiltOpensOneDetailPerTap() {
        val grid = openGrid()
        // the page's view goes and comes back, as on a return from the back stack
        (grid as ReusingActivity).fragment!!.recreateView()
        waitUntil("the rebuilt grid") { cells(grid).isNotEmpty() }
        cells(grid).flatMap { it.second }[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // generateSequence stops at the first null, so this counts every for-result intent queued,
        // and the tap must have queued exactly one.
        assertEquals(1, generateSequence { shadowOf(grid).nextStartedActivityForResult }.count())
    }

    @Test
    fun deleteRemovesTheImageOnTheServerAndFromTheGrid() {
        val grid = openGrid()
        val before = serverImages()
        val (request, detail) = openDetail(grid, 0)
        detail.findViewById<View>(ViewIds.deleteBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        confirmDialog()
        waitUntil("the delete") { before[0] in server.deletedImages() }
        waitUntil("the detail list") { detailFragment(detail).viewModel.imageItems.size == before.size - 1 }
        // Clicks the first child of the title bar, which the next line expects to close the detail
        // screen.
        detail.findViewById<android.view.ViewGroup>(ViewIds.titleBar).getChildAt(0).performClick()
        assertTrue(detail.isFinishing)
        // Hands the detail's result back to the grid by hand, since Robolectric does not pass
        // results between activities on its own.
        shadowOf(grid).receiveResult(request, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        waitUntil("the grid without it") { cells(grid).sumOf { it.second.size } == before.size - 1 }
    }

    @Test
    @Config(qualifiers = "w1000dp-h2000dp") // a screen wider than the HD image: the loader keeps its size
    fun saveWritesTheImageToTheAlbum() {
        server.setCoins(user.id, 10)
        val image = serverImages()[0]
        // Buys the HD version straight from the server before the detail opens, so the image is
        // already HD when it is saved; the 10 coins set above pay for it.
        post("/coins/download-hd-img", "{\"srcTaskId\":${task.id},\"miniImgId\":\"$image\"}")
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        // With the id counter set here, the album row that the save inserts gets the URI
        // registered on the next line, so the bytes written to it land in written.
        resolver.setNextDatabaseIdForInserts(0)
        val written = ByteArrayOutputStream()
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written)
        val (_, detail) = openDetail(openGrid(), 0)
        detail.findViewById<View>(ViewIds.downloadBtn).performClick()
        waitUntil("the saved image") { written.size() > 0 }
        // The last insert is the album row the save created; its values carry the folder and the
        // file name.
        val row = resolver.insertStatements.last().contentValues
        assertEquals("DCIM/IHT", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertTrue(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("oda-share-image-"))
        // the image is already HD: the album gets the HD image, not the small one
        val hd = server.imageBytes(task.images.first { it.imageId == image }.hdImageId)
        // Comparing decoded widths tells the HD image apart from the small one without relying on
        // identical bytes.
        assertEquals(BitmapFactory.decodeByteArray(hd, 0, hd.size).width, BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size()).width)
    }

    @Test
    fun hdWithTooFewCoinsOpensAddCoins() {
        // Registers the add-coins route only if nothing registered it already, so the intent can
        // be built either way.
        if ("iht://payment/coin/add" !in UrlRouter.getRouteMap()) {
            // Registered by the payment area's initializer once it is in the build.
            UrlRouter.registerRoute("iht://payment/coin/add", "com.beltavia.payment.china.ChinaAddCoinFragment", null)
        }
        server.setCoins(user.id, 0)
        val (_, detail) = openDetail(openGrid(), 0)
        detail.findViewById<View>(ViewIds.downloadBtn).performClick()
        waitUntil("the coin dialog") { ShadowDialog.getLatestDialog() is ConfirmDialog }
        confirmDialog()
        val addCoins = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals("com.beltavia.payment.china.ChinaAddCoinFragment", addCoins.getStringExtra("fragment_name"))
        assertEquals("downloadHD", addCoins.getBundleExtra("fragment_arguments")!!.getString("keyfrom"))
        // Declining for lack of coins must leave the balance untouched at 0.
        assertEquals(0, server.coins(user.id))
    }

    @Test
    fun hdWithEnoughCoinsProducesTheHdImage() {
        // Exactly the HD price, so a successful purchase leaves 0, as checked below.
        server.setCoins(user.id, server.hdCost)
        val image = serverImages()[0]
        val (_, detail) = openDetail(openGrid(), 0)
        // the app's user and coins, as sign-in loads them (launched: loading waits for the store on this main thread)
        val load = MainScope().launch { ServiceLocator.resolve(AppFeatures::class.java).refresh() }
        waitUntil("the user") { load.isCompleted }
        detail.findViewById<View>(ViewIds.downloadBtn).performClick()
        waitUntil("the HD confirm dialog") { ShadowDialog.getLatestDialog() is app.image.detail.CreateHdConfirmDialog }
        (ShadowDialog.getLatestDialog() as app.image.detail.CreateHdConfirmDialog).binding.confirmView.performClick()
        // orEmpty turns a missing hdImageId into "", so the wait also covers the time before the
        // field is set.
        waitUntil("the HD image") { detailFragment(detail).viewModel.imageItems[0].hdImageId.orEmpty().isNotBlank() }
        // Read from the server's task object after the purchase, so it holds the HD id the server
        // assigned.
        val hd = task.images.first { it.imageId == image }.hdImageId
        assertEquals(hd, detailFragment(detail).viewModel.imageItems[0].hdImageId)
        assertEquals(0, server.coins(user.id))
        assertEquals(View.VISIBLE, detail.findViewById<View>(ViewIds.hdView).visibility)
    }

    @Test
    fun shareModeWithTwoImagesOpensTheSharePageWithBothAndTheQr() {
        val grid = openGrid()
        // The first tap of shareBtn enters share mode; after two cells are picked, the second tap
        // sends them.
        grid.findViewById<View>(ViewIds.shareBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pictured = cells(grid).flatMap { it.second }
        pictured[0].performClick()
        pictured[1].performClick()
        grid.findViewById<View>(ViewIds.shareBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(grid).nextStartedActivity
        val uris = request.getBundleExtra("fragment_arguments")!!.getStringArray("share_image_uris")!!
        // Each URI ends in an image id, and they must be the first two images in the server's
        // order.
        assertEquals(serverImages().take(2), uris.map { it.substringAfterLast('/') })
        val share = launch(request) as ReusingActivity
        assertTrue(share.fragment is ShareImagesFragment)
        waitUntil("the share content") { share.findViewById<View>(ShareViewIds.shareBtn).isShown }
        val images = share.findViewById<android.view.ViewGroup>(ShareViewIds.imagesContainer)
        // Counts the image views that got a drawable; both shared images must have loaded.
        assertEquals(2, (0 until images.childCount).count { (images.getChildAt(it) as? ImageView)?.drawable != null })
        assertTrue(share.findViewById<ImageView>(ShareViewIds.qrCodeView).drawable != null)
    }

    /**
     * Calls the server directly at its BIZ path with the user's bearer token, and fails the test
     * unless the answer is HTTP 200.
     */
    private fun post(path: String, json: String) {
        val c = URL(server.baseUrl() + BackendServer.BIZ + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("Authorization", "Bearer " + user.token)
        c.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, c.responseCode)
    }
}
