package app.ui.styles.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class StyleItemBinding {
    public final TextView titleView;

    public final TextView subtitleView;

    public final FrameLayout frameView;

    public final ImageView iconImageView;

    public final TextView nameView;

    public final TextView descView;

    /**
     * Five TextView parameters take their meaning only from position. Passing captionView where
     * subtitleView belongs binds the wrong text with no compile error.
     */
    public StyleItemBinding(
        View rootView,
        TextView titleView,
        TextView captionView,
        TextView subtitleView,
        FrameLayout frameView,
        ImageView iconImageView,
        TextView nameView,
        TextView descView
    ) {
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.frameView = frameView;
        this.iconImageView = iconImageView;
        this.nameView = nameView;
        this.descView = descView;
    }
}
