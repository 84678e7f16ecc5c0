package app.ui.styles.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class StyleItemBinding {
    public final TextView addBtn;

    public final TextView descView;

    public final TextView appNameView;

    public final FrameLayout imageContainer;

    public final ImageView imageContentView;

    public final TextView removeBtn;

    public final TextView styleNameView;

    /**
     * Five TextView parameters take their meaning only from position. Passing appNameView where
     * descView belongs binds the wrong text with no compile error.
     */
    public StyleItemBinding(
        View rootView,
        TextView addBtn,
        TextView appNameView,
        TextView descView,
        FrameLayout imageContainer,
        ImageView imageContentView,
        TextView removeBtn,
        TextView styleNameView
    ) {
        this.addBtn = addBtn;
        this.descView = descView;
        this.appNameView = appNameView;
        this.imageContainer = imageContainer;
        this.imageContentView = imageContentView;
        this.removeBtn = removeBtn;
        this.styleNameView = styleNameView;
    }
}
