/*
 * Tests push handling by sending the same broadcast the Mi push SDK's receiver gets, with a
 * MiPushMessage in EXTRA_MESSAGE, and then idling the main looper. It covers registration via
 * androidx.startup, routing when a notification is clicked, and reporting of arrived notifications
 * to the server's client log.
 */
package com.beltavia.sixcolor

import android.content.Intent
import android.os.Looper
import androidx.startup.AppInitializer
import app.host.AppFeatures
import app.host.ServiceLocator
import com.beltavia.push.china.ChinaPushInitializer
import com.beltavia.push.china.ChinaPushViewModel
import com.beltavia.sixcolor.home.HomeActivity
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /** Sends a push as the push service does: a broadcast that the manifest's receiver gets. */
    private fun push(action: String, content: String, notified: Boolean) {
        val message = MiPushMessage().apply { messageId = "m1"; this.content = content; isNotified = notified }
        // setPackage makes the broadcast explicit, so the receiver declared in the manifest gets
        // it.
        app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message))
        idle()
    }

    @Test
    fun startRegistersForPushWhicheverInitializerComesFirst() {
        idle() // the app's own start registers too: its answer comes first
        // the push initializer first, before any other has registered the app's AppFeatures
        ServiceLocator.register(AppFeatures::class.java, null)
        TestIHTApplication.forgetInitializedComponents()
        AppInitializer.getInstance(app).initializeComponent(ChinaPushInitializer::class.java)
        idle()
        assertNotNull(ChinaPushViewModel.instance.registrationId)
    }

    @Test
    fun clickedNotificationOpensItsRoute() {
        push(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "iht://homepage?home_tab=me&launchFrom=push", notified = true)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        assertEquals("push", intent.getBundleExtra("fragment_arguments")!!.getString("launchFrom"))
    }

    @Test
    fun arrivedNotificationIsReported() {
        push(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "iht://homepage", notified = true)
        val server = TestIHTApplication.server
        // The report can land after the broadcast returns. This checks up to 50 times, idling 200
        // ms of app time plus 100 ms of real time whenever the URL is still missing.
        repeat(50) { if ("/event/pushArrived" !in server.clientLogUrls()) { idle(); Thread.sleep(100) } }
        assertTrue("/event/pushArrived" in server.clientLogUrls())
    }
}
