/*
 * Robolectric tests, with native graphics, of photo selection and upload: face checks on drawn
 * photos, the image picker, the anchor-photo popup, the photo grid's layout, and the flow from
 * upload to style selection, with the BackendServer doing detection. FakeMedia serves device
 * images from one shared list. photo() draws a JPEG into the cache and adds it to that list, so
 * every photo a test makes is visible to the picker and to FaceChecker. The @Before method signs a
 * user in, registers the provider, grants the image permission, empties the list and sets the
 * server's detection time; tests then poll with waitFor.
 */
package com.beltavia.select.photos

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.face.detect.FaceChecker
import app.face.detect.UploadStatus
import app.host.ImageGenHandler
import app.host.QuotaProvider
import app.host.ServiceLocator
import app.media.image.ImageItem
import app.router.UrlRouter
import app.velvorix.StringIds
import app.velvorix.ViewIds
import com.beltavia.activity.ReusingActivity
import com.beltavia.activity.TranslucentReusingActivity
import com.beltavia.business.common.model.ImageGenTaskType
import com.beltavia.select.photos.anchor.UploadAnchorPhotoFragment
import com.beltavia.select.photos.main.UploadPhotosFragment
import com.beltavia.select.photos.main.model.VelvoRixItem
import com.beltavia.select.photos.main.repo.UploadPhotoRepo
import com.beltavia.select.photos.main.views.UploadPhotosView
import com.beltavia.select.styles.StyleSelectFragment
import com.beltavia.sixcolor.TestIHTApplication
import framework.base.core.network.cookie.WrappedCookieStore
import image.loader.core.upload.ImageUploader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import photos.upload.anchor.UploadResult
import stubs.server.BackendServer
import java.io.File
import java.net.HttpCookie
import java.net.URI
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotosTest {
    private val server get() = TestIHTApplication.server
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var user: BackendServer.User

    /** The device's images: rows of a MediaStore stand-in registered under the "media" authority. */
    class FakeMedia : ContentProvider() {
        override fun onCreate() = true
        /**
         * The last path segment chooses the rows: a URI ending in 42 returns only the image with
         * mediaId 42, and a URI with no numeric ending returns every image.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
            val id = uri.lastPathSegment?.toLongOrNull()
            // With no projection, the cursor has just the _ID column.
            val cursor = MatrixCursor(p ?: arrayOf(MediaStore.Images.Media._ID))
            images.filter { id == null || it.mediaId == id }.forEach { item ->
                cursor.addRow(cursor.columnNames.map {
                    // Each requested column is filled from the item; the bucket is always
                    // "Camera", orientation is always 0, and any other column is null.
                    when (it) {
                        MediaStore.Images.Media._ID -> item.mediaId
                        MediaStore.Images.Media.DISPLAY_NAME -> item.name
                        MediaStore.Images.Media.DATA -> item.path
                        MediaStore.Images.Media.WIDTH -> item.width
                        MediaStore.Images.Media.HEIGHT -> item.height
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> "Camera"
                        MediaStore.Images.Media.ORIENTATION -> 0
                        else -> null
                    }
                }.toTypedArray())
            }
            return cursor
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(images.first { it.mediaId == uri.lastPathSegment!!.toLong() }.path), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/jpeg"
        /**
         * Writes change nothing and report no inserted URI and no affected rows.
         */
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

        companion object {
            val images = mutableListOf<ImageItem>()
        }
    }

    @Before
    fun signIn() {
        user = server.addUser("Photo tester")
        WrappedCookieStore.cookieStore.add(URI(server.baseUrl()), HttpCookie(BackendServer.COOKIE, user.token).apply { path = "/" })
        // Registered under the "media" authority, so MediaStore content URIs resolve to FakeMedia.
        Robolectric.buildContentProvider(FakeMedia::class.java).create(ProviderInfo().apply { authority = "media" })
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        FakeMedia.images.clear()
        // uploadAnchor later sleeps this long plus 200 ms of real time.
        server.detectMillis = 300
    }

    /**
     * Advances the main looper by ms of simulated time, 200 by default.
     */
    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Up to 150 rounds of idle, check and a 50 ms real sleep, then an AssertionError that names
     * what was awaited.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(150) {
            idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A 600x600 photo with [faces] skin-tone ovals (of [size] px) on a blue-grey ground, stored as a device image. */
    private fun photo(faces: Int, size: Int = 200, width: Int = 600): ImageItem {
        // The bitmap is width by width, so width = 400 gives a 400x400 image.
        val bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(0xFF506070.toInt())
            val skin = Paint().apply { color = 0xFFE0AC90.toInt() }
            // Oval number n spans x from 20 + 300n to 20 + 300n + 0.8·size and y from 100 to 100 +
            // size; with size 200 that is 20–180 for the first and 320–480 for the second.
            repeat(faces) { drawOval(20f + it * 300, 100f, 20f + it * 300 + size * 0.8f, 100f + size, skin) }
        }
        // nanoTime serves as both the media id and part of the file name, so each call gets a new
        // image.
        val id = System.nanoTime()
        val file = File(app.cacheDir, "photo_$id.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return ImageItem(id, file.name, file.path, width, width).also { FakeMedia.images += it }
    }

    private fun <T : Activity> open(type: Class<T>, url: String, args: Bundle? = null): T =
        Robolectric.buildActivity(type, UrlRouter.createIntent(app, url, args)).setup().get().also { idle() }

    private fun fragment(activity: Activity): Fragment = (activity as ReusingActivity).fragment!!

    private fun uploadAnchor(): Long = runBlocking {
        // Fetches one upload authorization and uploads a one-face photo with it, then asks for the
        // anchor task by that image id.
        val auth = ImageUploader.fetchAuths(1).first()
        ImageUploader.upload(File(photo(1).path).readBytes(), auth)
        // preTaskId arrives as a string and is turned into a Long; the sleep of detectMillis + 200
        // = 500 ms lets detection finish before the id is used.
        UploadPhotoRepo().fetchAnchorTask(auth.imageId).preTaskId.toLong().also { Thread.sleep(server.detectMillis + 200) }
    }

    @Test
    fun faceCheckerRules() = runBlocking {
        suspend fun check(item: ImageItem) = FaceChecker.detectFace(item, FaceChecker.loadBitmap(item, false)!!)
        // The cast throws if the item's status is not Failed, so each use also asserts that the
        // check marked the item failed.
        val failed = { item: ImageItem -> (UploadStatus.statusOf(item) as UploadStatus.Failed).errMsg }
        val one = photo(1)
        assertTrue(check(one))
        val none = photo(0)
        assertFalse(check(none))
        assertEquals(app.getString(StringIds.iht_upload_photos_no_face), failed(none))
        val two = photo(2)
        assertFalse(check(two))
        assertEquals(app.getString(StringIds.iht_upload_photos_too_many_face), failed(two))
        // size = 80 draws a 64x80 oval, which must be rejected as too small a face.
        val tiny = photo(1, size = 80)
        assertFalse(check(tiny))
        assertEquals(app.getString(StringIds.iht_upload_photos_face_too_small), failed(tiny))
        // width = 400 keeps one normal face but shrinks the whole photo, which must be rejected
        // for its size.
        val small = photo(1, width = 400)
        assertFalse(check(small))
        assertEquals(app.getString(StringIds.iht_upload_photos_size_too_small), failed(small))
    }

    @Test
    fun userWithTooFewValidPhotosIsSentToUploadPhotos() {
        // Gives the user one uploaded anchor image before generation starts.
        uploadAnchor()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A fragment with no view, added only so startGeneration has a fragment to launch from.
        val launcher = Fragment()
        activity.supportFragmentManager.beginTransaction().add(launcher, "launcher").commitNow()
        runBlocking { ServiceLocator.resolve(ImageGenHandler::class.java).startGeneration(launcher, ImageGenTaskType.IMAGE_GEN_FOR_TRAINING) }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(UploadPhotosFragment::class.java.name, intent.getStringExtra("fragment_name"))
        val args = intent.getBundleExtra("fragment_arguments")!!
        assertTrue(args.getLong("pre_task_id") > 0)
        // The upload screen receives the single image uploaded so far.
        assertEquals(1, (args.getSerializable("uploaded_image_items") as Array<*>).size)
        val later = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Binding a later activity must start nothing, so the redirect happens only once.
        ServiceLocator.resolve(ImageGenHandler::class.java).bindActivity(later)
        assertNull(shadowOf(later).nextStartedActivity)
    }

    @Test
    fun pickingThreeImagesReturnsThem() {
        // All four photos exist before the picker opens, so its first load lists them.
        val photos = List(4) { photo(1) }
        val picker = open(TranslucentReusingActivity::class.java, "iht://photos/picker",
            Bundle().apply { putInt("min_select_photo_count", 1); putInt("max_select_photo_count", 3) })
        val list = picker.findViewById<RecyclerView>(ViewIds.imagesListView)
        // Waits for the laid-out rows as well as the adapter count, because getChildAt needs views
        // that exist.
        waitFor("the images") { list.adapter!!.itemCount == 4 && list.childCount == 4 }
        (0 until 3).forEach { list.getChildAt(it).performClick(); idle() }
        picker.findViewById<View>(ViewIds.continueBtn).performClick()
        // The result is already set when the Continue click returns.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val picked = shadowOf(picker).resultIntent.getSerializableExtra("selected_images") as Array<*>
        // Compared as sets, so the order of the returned images does not matter.
        assertEquals(photos.take(3).map { it.mediaId }.toSet(), picked.map { (it as ImageItem).mediaId }.toSet())
    }

    @Test
    fun pickerRefreshesWhenOnePhotoIsAdded() {
        photo(1)
        val picker = open(TranslucentReusingActivity::class.java, "iht://photos/picker",
            Bundle().apply { putInt("min_select_photo_count", 1); putInt("max_select_photo_count", 3) })
        val list = picker.findViewById<RecyclerView>(ViewIds.imagesListView)
        waitFor("the image") { list.adapter!!.itemCount == 1 }
        val added = photo(1)
        // Notifying the new image's MediaStore URI should make the open picker reload and list two
        // images.
        app.contentResolver.notifyChange(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, added.mediaId), null)
        waitFor("the added image") { list.adapter!!.itemCount == 2 }
    }

    @Test
    fun anchorPopupReturnsAPreTaskId() {
        val popup = open(TranslucentReusingActivity::class.java, "iht://upload/anchor/photo")
        idle(1000)
        // The anchor route must host UploadAnchorPhotoFragment.
        assertTrue(fragment(popup) is UploadAnchorPhotoFragment)
        popup.findViewById<View>(ViewIds.galleryBtn).performClick()
        val pick = shadowOf(popup).nextStartedActivityForResult
        assertEquals("com.beltavia.select.photos.picker.ImagePickerFragment", pick.intent.getStringExtra("fragment_name"))
        // Delivers a one-face photo as the picker's result.
        shadowOf(popup).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("selected_images", arrayOf(photo(1))))
        waitFor("the anchor upload") { shadowOf(popup).resultCode == Activity.RESULT_OK }
        val preTaskId = shadowOf(popup).resultIntent.getLongExtra("pre_task_id", 0)
        assertTrue(preTaskId > 0)
        val anchorId = runBlocking { UploadPhotoRepo().fetchDetectResult() }.images!!.single().imageId
        // The returned anchor_image_url equals the id of the one image the server detected.
        assertEquals(anchorId, shadowOf(popup).resultIntent.getStringExtra("anchor_image_url"))
    }

    @Test
    fun failedUploadAuthOffersRetryWithThePhotoButtonsOn() {
        val popup = open(TranslucentReusingActivity::class.java, "iht://upload/anchor/photo")
        idle(1000)
        val gallery = popup.findViewById<View>(ViewIds.galleryBtn)
        gallery.performClick()
        val pick = shadowOf(popup).nextStartedActivityForResult
        // With the session cookie gone, the upload authorization request fails, which leads the
        // anchor fragment to offer a retry.
        WrappedCookieStore.cookieStore.removeAll()
        shadowOf(popup).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("selected_images", arrayOf(photo(1))))
        val anchor = fragment(popup) as UploadAnchorPhotoFragment
        waitFor("the retry offer") { anchor.viewModel.uiStateFlow.value is UploadResult.Retry }
        idle()
        // The gallery button is enabled again while the retry is offered.
        assertTrue(gallery.isEnabled)
    }

    @Test
    fun photoGridLaysItsCellsInsideItsPadding() {
        val grid = UploadPhotosView(app).apply { setPadding(20, 30, 20, 30) }
        repeat(7) { grid.addView(View(app)) }
        // A width of 1000 with 20 px side padding leaves 960 px; seven cells in two rows with the
        // seventh in the second column mean five 192 px columns.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        grid.layout(0, 0, 1000, grid.measuredHeight)
        // Two rows of 192 plus 30 px of padding top and bottom give 444.
        assertEquals(30 + 2 * 192 + 30, grid.measuredHeight)
        assertEquals(20 + 192, grid.getChildAt(6).left)
        assertEquals(30 + 192, grid.getChildAt(6).top)
    }

    @Test
    fun pickedPhotosAreCheckedUploadedThenContinueOpensStyleSelect() {
        // Registers a QuotaProvider that reports one remaining use and no limit reached.
        ServiceLocator.register(QuotaProvider::class.java, object : QuotaProvider {
            override suspend fun getRemainingCount() = 1
            override suspend fun isLimitReached() = false
        })
        val preTaskId = uploadAnchor()
        val anchor = runBlocking { UploadPhotoRepo().fetchDetectResult() }.images!!.single()
        val page = open(TranslucentReusingActivity::class.java, "iht://upload/photos", Bundle().apply {
            putString("image_generate_task_type", ImageGenTaskType.IMAGE_GEN_FOR_TRAINING.type)
            putLong("pre_task_id", preTaskId)
            // The page starts with the anchor already uploaded.
            putSerializable("uploaded_image_items", arrayOf(VelvoRixItem(anchor.imageId, "success", anchor.url)))
        })
        val grid = page.findViewById<UploadPhotosView>(ViewIds.uploadPhotosView)
        assertEquals(1, grid.childCount)
        idle(1000)
        grid.getChildAt(0).performClick()
        val pick = shadowOf(page).nextStartedActivityForResult
        // The picker is opened with max_select_photo_count 1.
        assertEquals(2, pick.intent.getBundleExtra("fragment_arguments")!!.getInt("max_select_photo_count") + 1)
        val valid = photo(1)
        // One valid photo and one with no face are returned from the picker.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("selected_images", arrayOf(valid, photo(0))))
        waitFor("the style page") { shadowOf(page).peekNextStartedActivityForResult() != null }
        val detected = runBlocking { UploadPhotoRepo().fetchDetectResult() }.images!!
        // After the upload the server reports two detected images.
        assertEquals(2, detected.size)
        val style = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(StyleSelectFragment::class.java.name, style.getStringExtra("fragment_name"))
        // Style select receives the detected image ids in the order the server reports them.
        assertEquals(detected.map { it.imageId }, style.getBundleExtra("fragment_arguments")!!.getStringArray("uploaded_image_ids")!!.toList())
    }
}
