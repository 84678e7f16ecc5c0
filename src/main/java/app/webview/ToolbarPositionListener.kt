package app.webview

import androidx.transition.CanvasUtils
import web.bridge.base.ResultCallback
import web.bridge.base.BridgeBean
import app.feature.webview.bridge.bean.PermissionBean
import com.beltavia.webview.BaseBrowserFragment

/**
 * Updates a PermissionBean on the browser view, choosing the argument by whether its permission is
 * granted.
 */
class ToolbarPositionListener<Bean : BridgeBean>(private val fragment: BaseBrowserFragment) : ResultCallback<Bean> {

    override fun onResult(bean: Bean?) {
        bean?.let {
            val bean = (it as PermissionBean)
            val ctx = fragment.context
            // A null context, as when the fragment is detached, takes the not-granted branch and
            // passes 2800.
            if (ctx != null && CanvasUtils.hasPermission(ctx, bean.permission)) {
                bean.update(fragment.binding.browserView, null)
            } else {
                bean.update(fragment.binding.browserView, 2800)
            }
        }
    }
}
