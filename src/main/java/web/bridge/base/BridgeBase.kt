/*
 * Holds the main-thread handler and the per-bean-class callback map that subclasses look up on
 * each call.
 */
package web.bridge.base

import android.os.Handler
import android.os.Looper

/**
 * 基类
 */
abstract class BridgeBase(open val webView: WebViewHost) {
    val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * 储存从bridge方法返回到调用者结果回调监听的map
     */
    val callbacks: MutableMap<Class<out BridgeBean>, ResultCallback<*>> =
        LinkedHashMap<Class<out BridgeBean>, ResultCallback<*>>()


    /**
     * 注册消息回调
     */
    fun <Bean : BridgeBean> register(key: Class<Bean>, value: ResultCallback<Bean>) {
        // Registering again for the same class replaces the earlier callback.
        callbacks[key] = value
    }
}
