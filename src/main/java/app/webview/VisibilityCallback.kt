package app.webview

import web.bridge.bean.VisibilityBean
import com.google.gson.JsonObject
import com.beltavia.webview.BaseBrowserFragment

/**
 * Sends visibility changes to the page through visibilityBean as a JSON object {"visible": Boolean}.
 */
class VisibilityCallback(
    private val visibilityBean: VisibilityBean,
    private val fragment: BaseBrowserFragment
) : (Boolean) ->Unit {

    override fun invoke(visible: Boolean) {
        visibilityBean.dispatch(fragment.binding.browserView, null, JsonObject().also {
            it.addProperty("visible", visible)
        })
    }
}
