package app.webview

import app.feature.webview.bridge.bean.BindingBean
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
        bindingBean.update(fragment.binding.browserView, null, JsonObject().also {
            it.addProperty("visible", visible)
        })
    }
}
