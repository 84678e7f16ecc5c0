/*
 * Exposes four script-callable methods to the page, and each one follows the same path. It decodes
 * the Base64 JSON payload, turns the first entry of "arguments" into the bean type registered for
 * that method, and copies the "callback" string into the bean's callbackId. It then posts a
 * CallbackTask to the main-looper handler. Callbacks must be registered through register before
 * the page calls; an unregistered bean type makes the call return before anything is decoded. For
 * example, {"arguments":[{"message":"hi"}],"callback":"cb1"} yields ToastBean("hi") with
 * callbackId "cb1".
 */
package web.bridge

import android.util.Base64
import android.webkit.JavascriptInterface
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import app.feature.base.common.JsonUtils
import web.bridge.base.BridgeBase
import web.bridge.base.CallbackTask
import web.bridge.base.WebViewHost
import web.bridge.bean.CloseWebViewBean
import web.bridge.bean.CopyToClipboardBean
import web.bridge.bean.ToastBean
import web.bridge.bean.VisibilityBean

/**
 * 客户端注入给h5的api列表实现类
 */
class JsBridge(webView: WebViewHost) : BridgeBase(webView) {

    /**
     * Script-interface methods are invoked off the main thread, which is why the result is posted
     * through handler instead of running the callback here.
     */
    @JavascriptInterface
    fun toast(base64: String) {
        //先从缓存中拿到页面发送过来的回调的实例
        val callback = callbacks[ToastBean::class.java] ?: return
        //处理web侧发送过来的数据
        val jsonObject = JsonUtils.fromJson(String(Base64.decode(base64, Base64.DEFAULT)), JsonObject::class.java)
        //取web侧提供的参数
        val array = jsonObject["arguments"]?.asJsonArray
        //反序列化到具体的bean，无参数时使用空对象，此处支持默认值
        val bean = try {
            // With no arguments an empty object is parsed, so the constructor defaults apply, for
            // example ToastBean("").
            JsonUtils.fromElement(
                if (array != null && array.size() >= 1) array[0] else JsonObject(),
                ToastBean::class.java
            )
        } catch (e: JsonSyntaxException) {
            // A payload that does not fit the bean becomes a null bean, which is still posted so
            // the callback receives null.
            null
        }
        //赋予bean对应的callbackId，用于web侧调用结果回调
        bean?.apply {
            // A missing "callback" leaves the id blank, so CallbackTask and dispatch send nothing
            // back to the page.
            callbackId = jsonObject["callback"]?.asString ?: ""
        }
        //此处使用handler投递到主线程
        handler.post(CallbackTask(bean, this, callback))
    }

    @JavascriptInterface
    fun copyToClipboard(base64: String) {
        //先从缓存中拿到页面发送过来的回调的实例
        val callback = callbacks[CopyToClipboardBean::class.java] ?: return
        //处理web侧发送过来的数据
        val jsonObject = JsonUtils.fromJson(String(Base64.decode(base64, Base64.DEFAULT)), JsonObject::class.java)
        //取web侧提供的参数
        val array = jsonObject["arguments"]?.asJsonArray
        //反序列化到具体的bean，无参数时使用空对象，此处支持默认值
        val bean = try {
            JsonUtils.fromElement(
                if (array != null && array.size() >= 1) array[0] else JsonObject(),
                CopyToClipboardBean::class.java
            )
        } catch (e: JsonSyntaxException) {
            null
        }
        //赋予bean对应的callbackId，用于web侧调用结果回调
        bean?.apply {
            callbackId = jsonObject["callback"]?.asString ?: ""
        }
        //此处使用handler投递到主线程
        handler.post(CallbackTask(bean, this, callback))
    }

    /**
     * Same flow as toast; CloseWebViewBean has no fields, so any argument object parses to an
     * empty bean.
     */
    @JavascriptInterface
    fun closeWebView(base64: String) {
        //先从缓存中拿到页面发送过来的回调的实例
        val callback = callbacks[CloseWebViewBean::class.java] ?: return
        //处理web侧发送过来的数据
        val jsonObject = JsonUtils.fromJson(String(Base64.decode(base64, Base64.DEFAULT)), JsonObject::class.java)
        //取web侧提供的参数
        val array = jsonObject["arguments"]?.asJsonArray
        //反序列化到具体的bean，无参数时使用空对象，此处支持默认值
        val bean = try {
            JsonUtils.fromElement(
                if (array != null && array.size() >= 1) array[0] else JsonObject(),
                CloseWebViewBean::class.java
            )
        } catch (e: JsonSyntaxException) {
            null
        }
        //赋予bean对应的callbackId，用于web侧调用结果回调
        bean?.apply {
            callbackId = jsonObject["callback"]?.asString ?: ""
        }
        //此处使用handler投递到主线程
        handler.post(CallbackTask(bean, this, callback))
    }

    /**
     * Same flow as toast, keyed on VisibilityBean; only the latest registration for that class is
     * kept.
     */
    @JavascriptInterface
    fun setOnVisibilityChange(base64: String) {
        //先从缓存中拿到页面发送过来的回调的实例
        val callback = callbacks[VisibilityBean::class.java] ?: return
        //处理web侧发送过来的数据
        val jsonObject = JsonUtils.fromJson(String(Base64.decode(base64, Base64.DEFAULT)), JsonObject::class.java)
        //取web侧提供的参数
        val array = jsonObject["arguments"]?.asJsonArray
        //反序列化到具体的bean，无参数时使用空对象，此处支持默认值
        val bean = try {
            JsonUtils.fromElement(
                if (array != null && array.size() >= 1) array[0] else JsonObject(),
                VisibilityBean::class.java
            )
        } catch (e: JsonSyntaxException) {
            null
        }
        //赋予bean对应的callbackId，用于web侧调用结果回调
        bean?.apply {
            callbackId = jsonObject["callback"]?.asString ?: ""
        }
        //此处使用handler投递到主线程
        handler.post(CallbackTask(bean, this, callback))
    }

}
