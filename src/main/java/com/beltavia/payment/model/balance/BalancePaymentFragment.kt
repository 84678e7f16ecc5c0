/*
 * Runs a one-shot payment from the user's balance. On the fragment's first start it fetches the
 * recommended sale plans and picks the consumable plan's product. It then creates an order for one
 * unit and confirms it. Success sets RESULT_OK and finishes. A missing product, a non-positive
 * order id or a TutorApiException logs a failure event, shows a throttled toast, finishes the
 * activity and hides the loading indicator. Both repositories are created lazily on first use, and
 * the launch source from the fragment arguments goes into the order and every logged event.
 */
package com.beltavia.payment.model.balance

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.logging.debug.DebugLogger as BalanceBizLogger
import app.io.StringResources
import app.ui.toast.ToastThrottle
import com.beltavia.fragment.BaseFragment
import com.beltavia.payment.R
import com.beltavia.payment.base.models.CreateOrderParams
import com.beltavia.payment.base.repo.PaymentRepo
import com.beltavia.payment.model.repo.ModelPaymentRepo
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BalancePaymentFragment : BaseFragment() {

    /**
     * Launch source; stays "default" when there are no arguments or the key is missing.
     */
    private var keyFrom: String = "default"

    private val paymentRepo = lazy { PaymentRepo() }
    private val modelPaymentRepo = lazy { ModelPaymentRepo() }
    /**
     * Holds the single order attempt, so a restarted fragment does not create a second order.
     */
    private var orderJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            keyFrom = getString(KEY_FROM) ?: "default"
        }
    }

    override fun onStart() {
        super.onStart()
        // Only the first start launches the attempt; lifecycleScope cancels it when the fragment is
        // destroyed.
        orderJob = orderJob ?: lifecycleScope.launch {
            createOrder()
        }
    }

    private suspend fun createOrder() {
        showLoading()
        try {
            val paymentRecommendInfo = modelPaymentRepo.value.fetchRecommendInfo()
            // Only the consumable plan can be paid from the balance
            val productId =
                paymentRecommendInfo.planList?.firstOrNull { it.type == "consumable" }?.productId
                    ?: 0
            // The fallback above yields 0 when the list is null or has no consumable entry, so any
            // non-positive id means there is nothing to buy.
            if (productId <= 0) {
                trackPayment(
                    status = "failed",
                    message = "no valid product ${paymentRecommendInfo.planList?.map { item -> item.type }}",
                    itemId = 0
                )
                showFailure()
                return
            }
            val params = CreateOrderParams(
                productId = productId,
                totalCount = 1,
                keyFrom = keyFrom
            )
            val orderId = paymentRepo.value.createOrder2(params)
            // A non-positive id from createOrder2 counts as a failed order.
            if (orderId <= 0) {
                trackPayment(
                    status = "failed",
                    message = "create Order Failed",
                    itemId = productId
                )
                showFailure()
                return
            }
            modelPaymentRepo.value.confirmOrder(orderId)
            // On success, message carries the product id and itemId carries the order id, unlike
            // the failure events.
            trackPayment("Success", productId.toString(), orderId)
            setResultAndFinish(Activity.RESULT_OK)
        } catch (e: TutorApiException) {
            trackPayment("failed", "Exception ${e.message}", 0)
            showFailure()
        }
    }

    private fun showFailure() {
        ToastThrottle.showToast(
            StringResources.getString(R.string.iht_balance_payment_failed)
        )
        finishActivity()
        dismissLoading()
    }

    /**
     * Each call builds a fresh logger and writes the event at warning level.
     */
    private fun trackPayment(status: String, message: String, itemId: Int) {
        BalanceBizLogger().apply {
            putExtra(KEY_FROM, keyFrom)
            putExtra("status", status)
            putExtra("itemId", itemId)
            putExtra("message", message)
            logWarning(EVENT_NAME)
        }
    }

    companion object {
        private const val KEY_FROM = "keyfrom"
        private const val EVENT_NAME = "/BalancePay/Info"
    }
}
