/*
 * Contract for styling agreement text, showing the agreement through a ViewStub and listing
 * resource ids.
 */
package app.splash

import android.view.ViewStub
import com.beltavia.splash.SplashActivity

interface AgreementViewProvider {

    fun resolveText(text: String, color: Int): CharSequence?

    fun showAgreement(activity: SplashActivity, viewStub: ViewStub)

    fun getResourceIds(): Array<Int>
}
