package app.ui.popup

import android.view.View
import com.beltavia.fragment.BottomPopupFragment

/**
 * A simple OnClickListener that calls the fragment's back-press handler.
 *
 * @param fragment  The [BottomPopupFragment] whose backPress handler should be called.
 */
class PopupDismissClickListener(
    private val fragment: BottomPopupFragment,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Routes the tap through the same path as the back button and ignores its Boolean result.
        fragment.handleBackPress()
    }
}
