package app.ui.styles.views;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps only the title, description and count views, all final.
 */
public final class StyleGroupBinding {
    public final TextView titleView;

    public final TextView descView;

    public final TextView countView;

    /**
     * dividerView sits between titleView and descView, so passing the TextViews in the wrong order
     * still compiles.
     */
    public StyleGroupBinding(
        ConstraintLayout rootLayout,
        TextView titleView,
        View dividerView,
        TextView descView,
        TextView countView,
        ConstraintLayout footerLayout,
        View footerView,
        TextView tipView
    ) {
        this.titleView = titleView;
        this.descView = descView;
        this.countView = countView;
    }
}
