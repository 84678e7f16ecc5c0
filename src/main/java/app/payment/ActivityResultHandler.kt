package app.payment

import com.beltavia.business.common.model.PayResult
import com.xiaomi.push.r0
import f.a.a.a.n0

class ActivityResultHandler(private val fragment: PaymentFragment) : g.a.o.b<g.a.o.a> {
    override fun a(resultData: g.a.o.a) {
        fragment.viewModel.run {
            // A result code with no matching PayResult becomes UNKNOWN instead of failing.
            val resultEnum =
                PayResult.entries.firstOrNull { it.resultCode == resultData.a_3 }
                    ?: PayResult.UNKNOWN
            n0(this).r0 {
                PayResultHandler(resultEnum, this@run).checkPaymentResult()
            }
        }
    }

}
