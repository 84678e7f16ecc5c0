package app.ui.styles.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltavia.business.ui.IhtImageContainer;

public final class StyleSelectorBinding {
    public final ConstraintLayout root;

    public final IhtImageContainer imageContainer;

    public final ImageView iconImageView;

    public final TextView labelView;

    /**
     * root and rootLayout are both ConstraintLayout, and only the first becomes the root field.
     * The order of these two arguments therefore decides which layout callers receive.
     */
    public StyleSelectorBinding(
        ConstraintLayout root,
        ConstraintLayout rootLayout,
        View topView,
        View bottomView,
        IhtImageContainer imageContainer,
        ImageView iconImageView,
        TextView labelView
    ) {
        this.root = root;
        this.imageContainer = imageContainer;
        this.iconImageView = iconImageView;
        this.labelView = labelView;
    }
}
