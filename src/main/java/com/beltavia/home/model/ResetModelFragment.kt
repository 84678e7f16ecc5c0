/*
 * Bottom popup for resetting the model, whose content view is inflated hidden. Once the view
 * exists, it logs a display event tagged with the keyfrom argument and wires the close and confirm
 * buttons to the reset listeners. It then starts ResetModelCoroutine in the lifecycle scope, so
 * the coroutine is cancelled with the fragment's lifecycle.
 */
package com.beltavia.home.model

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.lifecycleScope
import androidx.transition.CanvasUtils
import app.home.res.LayoutRes
import app.home.binding.ResetModelContentBinding
import com.beltavia.home.model.reset.ResetCancelClickListener
import com.beltavia.home.model.reset.ResetConfirmClickListener
import com.beltavia.home.model.reset.ResetModelCoroutine
import app.logging.event.LogEvent
import com.beltavia.fragment.BottomPopupFragment
import app.util.DisplayUtils
import kotlinx.coroutines.launch

class ResetModelFragment : BottomPopupFragment() {

    /**
     * Null when the fragment has no arguments or no keyfrom entry.
     */
    private val keyFrom by lazy {
        arguments?.getString("keyfrom")
    }

    lateinit var binding: ResetModelContentBinding

    /**
     * A Lazy object rather than a delegate, so callers read modelRepo.value.
     */
    internal val modelRepo = lazy { ModelRepo() }

    companion object {
        const val DIALOG_KIND_ALL_AVATAR_RESET = 0
    }

    override fun createContentView(contentViewStub: ViewStub): View {
        contentViewStub.layoutResource = LayoutRes.iht_reset_model_content
        val inflatedView = contentViewStub.inflate()
        binding = ResetModelContentBinding.bind(inflatedView)
        inflatedView.visibility = View.GONE
        return inflatedView
    }

    fun reportEvent(name: String) {
        val e = LogEvent(null)
        e.putExtra("keyfrom", keyFrom)
        e.send(name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportEvent("/event/ResetDialog/Display")
        binding.closeBtn.setOnClickListener(ResetCancelClickListener(this))
        binding.confirmBtn.setOnClickListener(ResetConfirmClickListener(this))
        // Rounds the confirm button with a 20dp radius converted to pixels, e.g. density 3.0 gives
        // 60.
        CanvasUtils.clipRoundRect(binding.confirmBtn, (20 * DisplayUtils.displayMetrics().density).toInt())

        lifecycleScope.launch {
            ResetModelCoroutine(this@ResetModelFragment).run()
        }
    }

    override fun isBlurBackground() = false

}
