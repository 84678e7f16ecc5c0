/*
 * Shows a bottom popup of gender options over a dark translucent mask. createContentView inflates
 * the layout from the stub and stores the binding, which onViewCreated then reads, so the content
 * view must exist first. onViewCreated sets each option's visibility, rounded clipping and click
 * listener, then logs a display event. Every logged event carries the "keyfrom" argument.
 */
package com.beltavia.select.styles.gender

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.transition.CanvasUtils
import app.logging.event.LogEvent
import app.core.common.res.CommonDimens as Dimens
import app.style.select.LayoutIds
import app.ui.styles.views.IhtGenderSelectFragmentBinding
import app.select.styles.gender.GenderClickListener
import app.util.DisplayUtils
import com.beltavia.fragment.BottomPopupFragment
import com.beltavia.select.styles.models.Gender

/**
 * Bottom popup for choosing a gender. A tap finishes the popup with the chosen gender's name as
 * its result.
 */
class GenderSelectFragment : BottomPopupFragment() {

  // Read on access: arguments are only attached after the fragment has been constructed
  val keyFrom: String?
    get() = arguments?.getString("keyfrom")

  val maskDrawable = ColorDrawable(Color.parseColor("#E6000000"))
  lateinit var binding: IhtGenderSelectFragmentBinding

  override fun getBlurDrawable(): Drawable? = maskDrawable

  override fun createContentView(contentViewStub: ViewStub): View {
    contentViewStub.setLayoutResource(LayoutIds.iht_gender_select_fragment)
    val inflated = contentViewStub.inflate()
    with(IhtGenderSelectFragmentBinding.bind(inflated)) {
      binding = this
    }
    return inflated
  }

  fun bindOptionView(optionView: TextView, gender: Gender, showOptions: Array<Gender>) {
    // An option is shown only when its gender is in showOptions, so the caller's array decides
    // which rows appear.
    optionView.visibility = if (showOptions.contains(gender)) View.VISIBLE else View.GONE
    CanvasUtils.clipRoundRect(optionView, continueBtnRadius)
    optionView.setOnClickListener(GenderClickListener(this, gender))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // OTHERS is left out of this array, so the others row is set to GONE.
    val showOptions = arrayOf(Gender.FEMALE, Gender.MALE)
    bindOptionView(binding.maleItemView, Gender.MALE, showOptions)
    bindOptionView(binding.femaleItemView, Gender.FEMALE, showOptions)
    bindOptionView(binding.othersItemView, Gender.OTHERS, showOptions)
    // The 35dp corner goes to the others row when it is visible, otherwise to the male row. For
    // example, at density 2 this is 70 px. It is applied after the clip that bindOptionView
    // already set.
    val otherOptionVisible = binding.othersItemView.visibility == View.VISIBLE
    if (otherOptionVisible) {
      CanvasUtils.clipRoundRect(binding.othersItemView, (35 * DisplayUtils.getDisplayMetrics().density).toInt())
    } else {
      CanvasUtils.clipRoundRect(binding.maleItemView, (35 * DisplayUtils.getDisplayMetrics().density).toInt())
    }
    trackEvent("/event/GenderDialog/Display")
  }

  /**
   * The gender extra is added only when a name is given; keyFrom is passed either way.
   */
  fun trackEvent(eventValue: String, genderName: String? = null) {
    LogEvent(null).also {
      it.putExtra("keyfrom", keyFrom)
      if (genderName != null) {
        it.putExtra("gender", genderName)
      }
    }.send(eventValue)
  }


  override fun handleBackPress(): Boolean = true

  companion object {
    /**
     * This value is computed once, when the companion is first used, and is shared by all
     * instances.
     */
    val continueBtnRadius = DisplayUtils.getDimension(Dimens.iht_continue_btn_radius)
  }
}
