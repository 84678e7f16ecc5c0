package app.ui.styles.views;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class StyleTypeBinding {
    public final LinearLayout leftContainer;

    public final TextView labelView;

    public final LinearLayout rightContainer;

    /**
     * Both containers are LinearLayout, so swapping left and right compiles without error.
     */
    public StyleTypeBinding(
        LinearLayout leftContainer,
        TextView labelView,
        LinearLayout rightContainer
    ) {
        this.leftContainer = leftContainer;
        this.labelView = labelView;
        this.rightContainer = rightContainer;
    }
}
