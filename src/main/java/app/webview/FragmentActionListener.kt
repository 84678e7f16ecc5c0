package app.webview

import app.feature.webview.bridge.base.BeanListener
import app.feature.webview.bridge.base.SelectedPhoto
import app.feature.webview.bridge.bean.FinishBean
import com.beltavia.webview.BaseBrowserFragment

class FragmentActionListener<Bean : SelectedPhoto>(private val fragment: BaseBrowserFragment) : BeanListener<Bean> {

    override fun onBeanChanged(bean: Bean?) {
        bean?.let {
            // Any bean that is not a FinishBean throws ClassCastException before the activity is
            // finished.
            it as FinishBean
            fragment.finishActivity()
        }
    }
}
