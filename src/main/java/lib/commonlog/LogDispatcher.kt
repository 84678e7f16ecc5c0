/*
 * Sends each LogRecord two ways. It logs the url and extras under the record's category, then
 * posts the record as JSON to the client-log path on the Retrofit base url without waiting for the
 * reply.
 */
package lib.commonlog

import app.feature.base.common.JsonUtils
import lib.network.client.HttpClientFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

/** Hands client logs on: each record goes to the log and, in the background, to the server's client-log service. */
object LogDispatcher {
    @JvmStatic
    fun dispatch(record: LogRecord) {
        Timber.tag(record.category).i("%s %s", record.url, record.extras)
        // The absolute path replaces any path of the base url. If it cannot be resolved, the
        // record is only logged.
        val url = HttpClientFactory.retrofit.baseUrl().resolve("/client-log/android/log") ?: return
        val body = JsonUtils.toJson(record).toRequestBody("application/json".toMediaType())
        HttpClientFactory.get().newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.tag(record.category).w(e, "log not sent")
            }

            override fun onResponse(call: Call, response: Response) {
                // The response is closed unread to release the connection, and a server error
                // status is not reported.
                response.close()
            }
        })
    }
}
