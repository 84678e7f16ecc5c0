/*
 * Opens the coin payment route from the fragment with no transition animation, tagging the request
 * with keyfrom=downloadHD and sending any result back through the fragment's resultLauncher.
 */
package app.image.detail

import android.os.Bundle
import app.router.UrlRouter
import com.beltavia.generated.images.detail.ImageDetailFragment
import com.beltavia.router.TransitionAnimStyle

class OpenCoinPaymentAction (
    val fragment: ImageDetailFragment
) : () -> Unit {

    override fun invoke() {

        val options = Bundle().apply {
            putString(
                "keyfrom",
                "downloadHD"
            )
        }

        val animStyle =
            TransitionAnimStyle.NONE.styleValue

        UrlRouter.openUrlFromFragment(
            fragment,
            "iht://payment/coin/add",
            fragment.resultLauncher,
            options,
            animStyle
        )
    }
}
