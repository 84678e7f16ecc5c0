/*
 * Shows a fixed-height profile card that either invites the user to log in or shows their
 * nickname, channel and a logout link. The layout is inflated straight into this ConstraintLayout,
 * and `init` sets the background, an 85dp height with dp margins and underlined login and logout
 * text. `bind` switches the visible views for one state and routes clicks to the given listener:
 * in the logged-out state the whole card is clickable, and in the logged-in state only the logout
 * link is. `bind` must be called to put the card into a state.
 */
package com.beltavia.sixcolor.profile

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import art.pixpi.caiyu.R
import app.context.AppContext
import com.beltavia.sixcolor.databinding.ProfileLoginItemBinding

class ProfileLoginItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing `this` as the parent attaches the inflated views directly under this layout.
     */
    private val binding: ProfileLoginItemBinding =
        ProfileLoginItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        background = ResourcesCompat.getDrawable(
            AppContext.instance.resources,
            R.drawable.iht_profile_item_bg,
            null
        )
        // System display density turns dp into pixels, truncated by `toInt`; for example, a
        // density of 2.75 gives 44px.
        val defaultPadding = Resources.getSystem().displayMetrics.density.times(16).toInt()

        // These params are set in the constructor, so a parent that adds this view with params of
        // its own replaces them.
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            Resources.getSystem().displayMetrics.density.times(85).toInt(),
        ).also {
            it.leftMargin = defaultPadding
            it.rightMargin = defaultPadding
            it.topMargin = Resources.getSystem().displayMetrics.density.times(10).toInt()
            it.bottomMargin = Resources.getSystem().displayMetrics.density.times(6).toInt()
        }

        // OR-ing the flag keeps the paint's existing flags and adds the underline.
        binding.loginView.paint.flags = binding.loginView.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        binding.logoutView.paint.flags = binding.logoutView.paint.flags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Shows either the login prompt or the logged-in state (nickname, channel and logout link).
     */
    fun bind(
        isLogin: Boolean,
        username: String = "",
        channel: String? = "",
        listener: (View) -> Unit
    ) {
        binding.loginView.visibility =
            if (isLogin) View.GONE else View.VISIBLE
        binding.logoutView.visibility =
            if (isLogin) View.VISIBLE else View.GONE
        binding.nicknameView.visibility =
            if (isLogin) View.VISIBLE else View.GONE
        binding.channelView.visibility =
            if (isLogin) View.VISIBLE else View.GONE

        // A null channel is accepted, and `setText(null)` shows empty text.
        binding.channelView.text = channel
        binding.nicknameView.text = username

        // Logged in, the root listener from an earlier logged-out bind is cleared so that only the
        // logout link fires. Logged out, the old logout listener stays set, but the link is GONE
        // and gets no clicks.
        if (isLogin) {
            binding.root.setOnClickListener(null)
            binding.logoutView.setOnClickListener { listener(it) }
        } else {
            binding.root.setOnClickListener { listener(it) }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
