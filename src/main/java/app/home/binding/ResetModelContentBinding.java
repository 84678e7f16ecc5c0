package app.home.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the root, the icon and the title from the reset content layout.
 */
public final class ResetModelContentBinding {
    public final ImageView iconView;

    public final ConstraintLayout rootView;

    public final TextView titleView;

    /**
     * The icon is argument 2 and the title argument 3. A second ConstraintLayout and two more
     * TextViews follow.
     */
    public ResetModelContentBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, ConstraintLayout constraintLayout2, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.iconView = imageView;
        this.titleView = textView;
    }
}
