/*
 * Receives the parsed bean on the main thread.
 */
package web.bridge.base

/**
 * 解析结果回调
 */
fun interface ResultCallback<in Bean : BridgeBean?> {
    fun onResult(bean: Bean?)
}
