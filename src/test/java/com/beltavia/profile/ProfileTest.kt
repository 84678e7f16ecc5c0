/*
 * Robolectric tests of the profile screens: the login item when signed out, the nickname and
 * logout when signed in, nickname editing, and choosing and clipping a photo as the avatar, all
 * against the BackendServer. Screens are opened by building a UrlRouter intent and starting the
 * activity it names, which must be a ReusingActivity. signIn adds a server user, stores that
 * user's session cookie, then refreshes AppFeatures, resolved from ServiceLocator, so the app's
 * user matches the server. waitUntil keeps the main looper running between checks, because
 * refreshes and saves finish through it.
 */
package com.beltavia.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.host.AppFeatures
import app.host.ServiceLocator
import app.media.image.ImageItem
import app.module.profile.ProfileViewIds
import app.router.UrlRouter
import com.beltavia.activity.ReusingActivity
import com.beltavia.profile.avatar.ClipAvatarFragment
import com.beltavia.sixcolor.R
import com.beltavia.sixcolor.TestIHTApplication
import com.beltavia.sixcolor.recreateView
import framework.base.core.network.cookie.WrappedCookieStore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import java.io.ByteArrayOutputStream
import java.net.HttpCookie
import java.net.URI
import java.time.Duration
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val server get() = TestIHTApplication.server
    /**
     * Resolved on each use, so every test gets whatever AppFeatures ServiceLocator holds at that
     * moment.
     */
    private val features get() = ServiceLocator.resolve(AppFeatures::class.java)

    /**
     * Advances the main looper by 500 ms of simulated time and runs every task due in that window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Up to 60 rounds of check, idle and a 100 ms real sleep; the final assertTrue checks once
     * more, so a condition that turns true during the last round still passes.
     */
    private fun waitUntil(check: () -> Boolean) {
        repeat(60) {
            if (check()) return
            idle()
            Thread.sleep(100)
        }
        assertTrue("timed out", check())
    }

    /** A user at the stand-in whose session cookie the app holds, loaded into the app's user. */
    private fun signIn(nickname: String): BackendServer.User {
        val user = server.addUser(nickname)
        WrappedCookieStore.cookieStore.add(URI(server.baseUrl()), HttpCookie(BackendServer.COOKIE, user.token).apply { path = "/" })
        // launched, not run blocking: loading waits for the user store's first load on this (main) thread
        val load = MainScope().launch { features.refresh() }
        // Waiting through waitUntil keeps the main looper running, which the refresh needs in
        // order to complete.
        waitUntil { load.isCompleted }
        return user
    }

    private fun open(url: String): ReusingActivity {
        // A plain FragmentActivity gives the router a context to build the intent from.
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        return start(UrlRouter.createIntent(from, url)!!)
    }

    private fun start(intent: Intent): ReusingActivity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // idle lets the hosted fragment finish its first work before the test reads its views.
        return (Robolectric.buildActivity(type, intent).setup().get() as ReusingActivity).also { idle() }
    }

    @Test
    fun signedOutTheLoginItemOpensTheLoginRoute() {
        val profile = open("iht://profile")
        val login = profile.findViewById<View>(R.id.loginView)
        assertTrue(login.isShown)
        (login.parent as View).performClick()
        val next = shadowOf(profile).nextStartedActivity
        assertNotNull("the login route opens", next)
        // The expected name is the first part of the route map entry for the login route; if that
        // route were missing, both sides would have to be null.
        assertEquals(UrlRouter.getRouteMap()["iht://login/china"]?.first, next?.getStringExtra("fragment_name"))
    }

    @Test
    fun aRecreatedProfileViewShowsTheLoginItemAgain() {
        val profile = open("iht://profile")
        // Rebuilds the fragment's view while the activity stays, then checks that the login item
        // is shown again.
        profile.fragment!!.recreateView()
        idle()
        assertTrue(profile.findViewById<View>(R.id.loginView).isShown)
    }

    @Test
    fun signedInTheProfileShowsTheNicknameAndLogoutSignsOut() {
        signIn("Mia")
        val profile = open("iht://profile")
        assertEquals("Mia", profile.findViewById<TextView>(R.id.nicknameView).text.toString())
        profile.findViewById<View>(R.id.logoutView).performClick()
        // Both must hold: AppFeatures no longer reports a signed-in user, and the profile shows
        // the login item again.
        waitUntil { !runBlocking { features.isEnabled() } && profile.findViewById<View>(R.id.loginView).isShown }
    }

    @Test
    fun aNewNicknameIsKeptOnTheServerAndShown() {
        val user = signIn("Mia")
        val editor = open("iht://modify/nickname")
        val edit = editor.findViewById<EditText>(R.id.nicknameEditView)
        edit.setText("Moonlight")
        // The Done action submits the nickname as the keyboard's Done key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { editor.isFinishing }
        // The server's user object carries the new nickname, so the change reached the server.
        assertEquals("Moonlight", user.nickname)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // A newly opened profile reads the nickname back and shows it.
        assertEquals("Moonlight", open("iht://profile").findViewById<TextView>(R.id.nicknameView).text.toString())
    }

    @Test
    fun aPickedAndClippedPhotoBecomesTheUsersAvatar() {
        val user = signIn("Mia")
        val popup = open("iht://modify/avtar")
        popup.findViewById<View>(ProfileViewIds.contentBgView).performClick()
        // Taking the picker request from the queue means the next started-for-result intent read
        // below is the clip request.
        val pick = shadowOf(popup).nextStartedActivityForResult
        assertNotNull("the picker route opens", pick)

        val photo = ImageItem(42, "me.png", "/sdcard/DCIM/me.png", 800, 600)
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Any read of the photo's URI now returns the encoded 800x600 PNG.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(photo.getUri()) { png.inputStream() }
        // Delivers the picker's result with the chosen photo in the selected_images extra, as the
        // picker would return it.
        shadowOf(popup).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("selected_images", arrayOf(photo)))
        val clipIntent = shadowOf(popup).nextStartedActivityForResult
        // Robolectric has no EGL: the cropper gets a device's texture limit instead of asking the GPU
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 4096)
        // The clip screen is started from the exact intent the popup requested.
        val clip = start(clipIntent.intent)
        val fragment = clip.fragment as ClipAvatarFragment
        // The crop view has loaded the photo once it reports a whole-image rectangle.
        waitUntil { fragment.binding.cropImageView.wholeImageRect != null }
        // Clicking the crop view is the step that crops and uploads the avatar here.
        fragment.binding.cropView.performClick()
        waitUntil { clip.isFinishing }
        assertTrue(user.avatar.isNotEmpty())
        // The server's avatar id is set and refers to stored image bytes, so the upload happened.
        assertTrue(server.imageBytes(user.avatar).isNotEmpty())

        // Hands the clip screen's result back to the popup.
        shadowOf(popup).receiveResult(clipIntent.intent, shadowOf(clip).resultCode, null)
        idle()
        // After a successful clip the popup closes with RESULT_OK, and the app still holds a user
        // id.
        assertTrue(popup.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(popup).resultCode)
        assertFalse(runBlocking { features.getUserId() }.isNullOrEmpty())
    }
}
