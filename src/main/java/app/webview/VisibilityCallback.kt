package app.webview

import web.bridge.bean.VisibilityBean as BindingBean
import com.google.gson.JsonObject
import com.beltavia.webview.BaseBrowserFragment

/**
 * Sends visibility changes to the page through bindingBean as a JSON object {"visible": Boolean}.
 */
class VisibilityCallback(
    private val bindingBean: BindingBean,
    private val fragment: BaseBrowserFragment
) : (Boolean) ->Unit {

    override fun invoke(visible: Boolean) {
        bindingBean.dispatch(fragment.binding.browserView, null, JsonObject().also {
            it.addProperty("visible", visible)
        })
    }
}
