package app.modules.home.fresh

import android.view.View
import com.beltavia.home.fresh.FreshUserFragment

/** Set only in in-house builds; the in-house tools are not part of this app, so the press is left unhandled. */
class BgLongClickListener(private val fragment: FreshUserFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = false
}
