/*
 * Bottom popup that lets the user add coins. createContentView inflates the layout at a fixed
 * height and creates the binding. onViewCreated then builds the presenter over a view model and
 * starts three collectors, for coin plans, load state and payment events. These run in the view
 * lifecycle scope, so they stop when the view is destroyed. The retry, pay, history and close
 * controls are wired in the same method. A "coin_history_cancelled" broadcast finishes the hosting
 * activity.
 */
package com.beltavia.payment.china

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.transition.CanvasUtils
import app.overlay.PaymentDimens
import app.overlay.PaymentLayoutIds
import i.f.k.coin.CoinAddClickListener
import app.payment.coin.ui.CoinPaymentPresenter
import app.payment.coin.ui.PaymentViewModel
import app.payment.coin.ui.CoinRefreshAction
import app.payment.coin.ui.HistoryNavClickListener
import app.payment.coin.ui.PayClickListener
import app.payment.coin.ui.CoinPlanCollector
import app.payment.coin.ui.LoadStateCollector
import app.payment.coin.ui.PaymentEventCollector
import app.util.DisplayUtils
import com.beltavia.fragment.BottomPopupFragment
import iht.payment.views.PaymentFragmentBinding
import kotlinx.coroutines.launch

class ChinaAddCoinFragment : BottomPopupFragment() {

    companion object {
        /**
         * Converted to pixels once, when the companion is first initialized, and shared by every
         * instance.
         */
        private val coinDialogHeight = DisplayUtils.dimenToPx(PaymentDimens.iht_payment_coin_dialog_height)
    }

    /**
     * Without a "keyfrom" argument, the view model gets null.
     */
    private val viewModelLazy = lazy { PaymentViewModel(arguments?.getString("keyfrom")) }
    /**
     * Assigned in createContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PaymentFragmentBinding
    /**
     * Built on first access in onViewCreated, with this fragment and the shared view model, so the
     * presenter and the collectors use the same view model.
     */
    private val presenterLazy = lazy { CoinPaymentPresenter(this, viewModelLazy.value) }

    override fun createContentView(contentViewStub: ViewStub): View {
        contentViewStub.layoutResource = PaymentLayoutIds.iht_add_coin_content
        val contentView = contentViewStub.inflate()
        contentView.updateLayoutParams { height = coinDialogHeight }
        binding = PaymentFragmentBinding.bind(contentView)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val presenter = presenterLazy.value
        val payBtn = binding.continueBtn
        val salesContainer = binding.salesContainer
        val historyEntryView = binding.historyEntryView
        val loadStateView = binding.loadStateView
        presenter.observeState()
        // 在视图生命周期内展示金币套餐
        val coinPlanFlow = presenter.viewModel.coinPlanFlow
        // Each flow gets its own coroutine so the three collectors run concurrently instead of one
        // suspending the others.
        presenter.fragment.viewLifecycleOwner.lifecycleScope.launch {
            CoinPlanCollector(presenter.fragment, coinPlanFlow, presenter, salesContainer).collect()
        }
        // 在视图生命周期内刷新加载状态
        val loadStateFlow = presenter.viewModel.loadStateFlow
        presenter.fragment.viewLifecycleOwner.lifecycleScope.launch {
            LoadStateCollector(presenter.fragment, loadStateFlow, loadStateView).collect()
        }
        // 在视图生命周期内处理支付事件
        val eventFlow = presenter.viewModel.eventFlow
        // Events use the view's scope, so a recreated view replaces the collector instead of adding
        // one.
        presenter.fragment.viewLifecycleOwner.lifecycleScope.launch {
            PaymentEventCollector(eventFlow, presenter).collect()
        }
        loadStateView.setRetryListener(CoinRefreshAction(presenter))
        payBtn.setOnClickListener(PayClickListener(presenter))
        // OR keeps the paint's existing flags and only adds the underline.
        historyEntryView.paint.flags = historyEntryView.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        historyEntryView.paint.isAntiAlias = true
        historyEntryView.setOnClickListener(HistoryNavClickListener(presenter))
        // Radius is 20 dp in pixels, e.g. density 3.0 gives 60 px.
        CanvasUtils.clipRoundRect(payBtn, (20 * DisplayUtils.displayMetrics().density).toInt())
        // 0 times any density is 0 px.
        CanvasUtils.clipRoundRect(loadStateView, (0 * DisplayUtils.displayMetrics().density).toInt())
        binding.closeBtn.setOnClickListener(CoinAddClickListener(this))
    }

    /**
     * Only this action is returned from getBroadcastActions and matched in onBroadcastReceived.
     */
    private val filterActions = arrayOf("coin_history_cancelled")

    override fun getBroadcastActions(): Array<String> = filterActions

    override fun onBroadcastReceived(intent: Intent?) {
        // A null intent or action is ignored, and so is any other action string.
        intent?.action?.let {
            when (it) {
                "coin_history_cancelled" -> finishActivity()// 关掉自己的弹窗
            }
        }
    }

}
