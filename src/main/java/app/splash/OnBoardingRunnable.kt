/*
 * When run, calls showNext on the given OnBoardingView.
 */
package app.splash

import com.beltavia.splash.OnBoardingView

internal class OnBoardingRunnable(
    private val onBoardingView: OnBoardingView
) : Runnable {

    override fun run() {
        onBoardingView.showNext()
    }
}
