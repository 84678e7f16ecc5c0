/*
 * Supplies the splash screen's agreement content: a fixed list of fourteen splash drawable ids, a
 * description with a colored inserted value, and the agreement overlay itself. showAgreement
 * inflates the overlay from a ViewStub, checks each required child view, stores them in
 * agreementBinding and wires the buttons. agreementBinding is assigned only in showAgreement, so
 * that call must come before anything reads it. The description gets two clickable spans from
 * createLinkSpan, one opening the privacy policy link and one opening the terms link.
 */
package app.splash.agreement

import android.graphics.Color
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.transition.CanvasUtils
import app.context.AppContext
import app.dialog.ColorRes
import app.environment.WebLinks
import app.io.StringResources
import app.splash.AgreementViewProvider
import app.splash.SplashDrawableIds
import app.splash.SplashLayoutIds
import app.splash.SplashStringIds
import app.splash.SplashViewIds
import app.splash.views.AgreementDialogBinding
import app.text.RichTextBuilder
import app.text.link.LinkMovementHelper
import app.util.CollectionUtils
import app.util.DisplayUtils
import app.broadcast.LocalBroadcaster
import com.beltavia.splash.SplashActivity
import iht.login.ids.LoginStringIds

class AgreementViewBinder : AgreementViewProvider {
    /**
     * Reading this before showAgreement has run throws UninitializedPropertyAccessException.
     */
    private lateinit var agreementBinding: AgreementDialogBinding

    /**
     * Images are listed in order 1 to 14, so image n sits at index n-1.
     */
    override fun getResourceIds(): Array<Int> {
        return arrayOf(
            SplashDrawableIds.iht_splash_image_1,
            SplashDrawableIds.iht_splash_image_2,
            SplashDrawableIds.iht_splash_image_3,
            SplashDrawableIds.iht_splash_image_4,
            SplashDrawableIds.iht_splash_image_5,
            SplashDrawableIds.iht_splash_image_6,
            SplashDrawableIds.iht_splash_image_7,
            SplashDrawableIds.iht_splash_image_8,
            SplashDrawableIds.iht_splash_image_9,
            SplashDrawableIds.iht_splash_image_10,
            SplashDrawableIds.iht_splash_image_11,
            SplashDrawableIds.iht_splash_image_12,
            SplashDrawableIds.iht_splash_image_13,
            SplashDrawableIds.iht_splash_image_14,
        )
    }

    override fun resolveText(
        desc: String,
        dynamicTextColor: Int
    ): CharSequence {
        // Only desc is colored; the colored span, not the plain string, goes into the map under
        // the placeholder key from iht_on_boarding_dynamic_param.
        val richBuilder = RichTextBuilder(desc)
        richBuilder.color(dynamicTextColor)
        val dynamicSpan = richBuilder.spannable

        return CanvasUtils.replaceParams(
            StringResources.getString(SplashStringIds.iht_on_boarding_dynamic_desc_format),
            CollectionUtils.arrayMapOf(StringResources.getString(SplashStringIds.iht_on_boarding_dynamic_param) to dynamicSpan)
        )
    }

    override fun showAgreement(activity: SplashActivity, agreementViewStub: ViewStub) {
        // The layout must be set before inflate; a ViewStub leaves its parent when inflated, so a
        // second showAgreement on the same stub fails.
        agreementViewStub.layoutResource = SplashLayoutIds.iht_splash_agreement_dialog
        val view = agreementViewStub.inflate()
        
        // Each lookup fails at once with the resource name of the missing id, so a layout change
        // shows which view is absent.
        val descView = view.findViewById<TextView>(SplashViewIds.agreementDescView) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(SplashViewIds.agreementDescView)}"
        )
        val bottomContainer = view.findViewById<ConstraintLayout>(SplashViewIds.bottomContainer) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(SplashViewIds.bottomContainer)}"
        )
        val negativeBtn = view.findViewById<TextView>(SplashViewIds.negativeBtn) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(SplashViewIds.negativeBtn)}"
        )
        val positiveBtn = view.findViewById<TextView>(SplashViewIds.positiveBtn) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(SplashViewIds.positiveBtn)}"
        )
        val titleView = view.findViewById<TextView>(SplashViewIds.titleView) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(SplashViewIds.titleView)}"
        )
        
        // The cast needs the inflated root to be a FrameLayout, otherwise it throws
        // ClassCastException.
        agreementBinding = AgreementDialogBinding(view as FrameLayout, descView, bottomContainer, negativeBtn, positiveBtn, titleView)
        agreementBinding.dialogContainer.visibility = View.VISIBLE
        // A tap on the container itself hides the overlay, the same as the negative button, and
        // sends no broadcast.
        agreementBinding.dialogContainer.setOnClickListener {
            agreementBinding.dialogContainer.visibility = View.GONE
        }
        
        // Only this path sends "user_agreed"; it is sent before the overlay is hidden.
        agreementBinding.positiveBtn.setOnClickListener {
            LocalBroadcaster.sendBroadcastAction("user_agreed")
            agreementBinding.dialogContainer.visibility = View.GONE
        }
        
        agreementBinding.negativeBtn.setOnClickListener {
            agreementBinding.dialogContainer.visibility = View.GONE
        }
        
        // 设置协议中的可点击文字
        val policyLinkTextView = agreementBinding.descView
        // The movement method is set before the text, so taps reach the clickable spans.
        policyLinkTextView.movementMethod = LinkMovementHelper.create()
        val policyParam = StringResources.getString(LoginStringIds.iht_login_agreement_policy_param)
        val policyText = StringResources.getString(LoginStringIds.iht_login_agreement_policy)

        // PolicyLinkSpan for policy
        val policyClickSpan = createLinkSpan(activity, WebLinks.privacyPolicyUrl)

        val termsParam = StringResources.getString(LoginStringIds.iht_login_agreement_terms_param)
        val termsText = StringResources.getString(LoginStringIds.iht_login_agreement_terms)

        // PolicyLinkSpan for terms
        val termsClickSpan = createLinkSpan(activity, WebLinks.termsUrl)

        // Each placeholder maps to a pair of display text and its own span, so policy and terms
        // open different URLs.
        val format = CanvasUtils.replaceParamsWithSpans(
            StringResources.getString(SplashStringIds.iht_splash_agreement_desc),
            CollectionUtils.arrayMapOf(
                policyParam to (policyText to policyClickSpan),
                termsParam to (termsText to termsClickSpan)
            )
        )
        policyLinkTextView.text = format

        // Converts a 30 dp radius to pixels: at density 2.0 it is 60 px, at 3.0 it is 90 px.
        CanvasUtils.clipRoundRect(
            agreementBinding.positiveBtn,
            (30 * DisplayUtils.getDisplayMetrics().density).toInt()
        )
    }

    /**
     * Both callers pass only activity and url, so the defaults always apply here: an app color
     * resource for the text, opaque #238CFF as the normal color, and the same RGB with alpha C0
     * (192 of 255) as the highlight.
     */
    private fun createLinkSpan(
        activity: SplashActivity,
        url: String,
        tvColor: Int = ResourcesCompat.getColor(AppContext.get().resources, ColorRes.tutor_color_std_C010, null),
        normalColor: Int = Color.parseColor("#238CFF"),
        highLightColor: Int = Color.parseColor("#C0238CFF")
    ): PolicyLinkSpan =
        PolicyLinkSpan(tvColor, normalColor, highLightColor, activity, url)
}
