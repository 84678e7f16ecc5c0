package app.webview

import androidx.transition.CanvasUtils
import web.bridge.base.ResultCallback as BeanListener
import web.bridge.base.BridgeBean as SelectedPhoto
import app.feature.webview.bridge.bean.PermissionBean
import com.beltavia.webview.BaseBrowserFragment

class ToolbarPositionListener<Bean : SelectedPhoto>(private val fragment: BaseBrowserFragment) : BeanListener<Bean> {

    override fun onResult(bean: Bean?) {
        bean?.let {
            val bean = (it as PermissionBean)
            val ctx = fragment.context
            // With a null context the check is skipped and the else branch runs.
            if (ctx != null && CanvasUtils.f0(ctx, bean.permission)) {
                bean.update(fragment.binding.browserView, null)
            } else {
                // When the context is null or the check fails, update gets 2800 instead of null.
                bean.update(fragment.binding.browserView, 2800)
            }
        }
    }
}
