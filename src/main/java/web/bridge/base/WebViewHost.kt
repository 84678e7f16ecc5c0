/*
 * Host that runs script URLs and queues runnables for bridge replies.
 */
package web.bridge.base

interface WebViewHost {
    fun loadUrl(url: String)

    fun post(runnable: Runnable): Boolean
}
