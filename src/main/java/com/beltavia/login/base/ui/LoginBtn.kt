/*
 * Base row view for a login button. It inflates an icon-and-text layout into itself and applies
 * the optional icon and text from XML attributes. It then sets rounded clipping, vertical
 * centering and a shared background, and callers can later swap the icon and text or set the text
 * width.
 */
package com.beltavia.login.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.transition.CanvasUtils
import app.context.AppContext
import app.io.StringResources as ResourceUtils
import base.feature.login.module.R
import iht.login.views.LoginBtnBinding

abstract class LoginBtn @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        /**
         * Read once from application resources when the companion is first used, and shared by all
         * buttons.
         */
        val radius = AppContext.get().resources.getDimensionPixelSize(R.dimen.iht_login_btn_radius).toFloat()
    }

    /**
     * Must be assigned before it is read, or access throws.
     */
    lateinit var delegate: LoginBtnDelegate
    /**
     * Inflating with this as the parent attaches the layout, and declaring the binding here makes
     * it ready before init runs.
     */
    val binding = LoginBtnBinding.bind(LayoutInflater.from(context).inflate(R.layout.iht_login_btn, this))

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.LoginBtn).apply {
                try {
                    // When an attribute is absent, the layout's own icon or text stays in place.
                    getDrawable(R.styleable.LoginBtn_iht_loginIcon)?.let {
                        binding.iconView.setImageDrawable(it)
                    }
                    getString(R.styleable.LoginBtn_iht_loginText)?.let {
                        binding.descView.text = it
                    }
                } finally {
                    // Recycled in finally so the TypedArray is released even if reading fails.
                    recycle()
                }
            }
        }

        CanvasUtils.clipRoundRect(binding.root, radius.toInt())
        gravity = Gravity.CENTER_VERTICAL
        background = ResourcesCompat.getDrawable(AppContext.get().resources, R.drawable.iht_login_btn_bg, null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Zero until the text view has been laid out.
     */
    val textWidth: Int get() = binding.descView.width

    fun setTextWidth(value: Int) {
        binding.descView.updateLayoutParams<ViewGroup.LayoutParams> { width = value }
    }


    fun setIconText(@DrawableRes iconResId: Int, @StringRes textResId: Int) {
        binding.iconView.setImageResource(iconResId)
        binding.descView.text = ResourceUtils.getString(textResId)
    }
}
