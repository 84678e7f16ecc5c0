/*
 * Base for bridge payloads: carries the page callback id and can send later results back through
 * dispatch.
 */
package web.bridge.base

import android.util.Base64
import app.feature.base.common.JsonUtils
import java.io.Serializable

abstract class BridgeBean : Serializable {
    var callbackId: String = ""
        set(value) {
            field = value
        }

    /**
     * 将数据包装后通过js回传给web侧，callbackId为空时返回false，否则投递后返回true
     */
    fun dispatch(webView: WebViewHost, integer: Int?, vararg data: Any?): Boolean {
        return if (callbackId.isBlank()) {
            false
        } else {
            //dispatch的参数部分
            val args = if (data.isNotEmpty()) data.joinToString(",", ",") {
                JsonUtils.toJson(it)
            } else ""
            val params = Base64.encodeToString("[$integer$args]".encodeToByteArray(), Base64.DEFAULT)
                .replace("\n", "")
            webView.post(JsEvalTask(webView, this, params))
            true
        }
    }
}
