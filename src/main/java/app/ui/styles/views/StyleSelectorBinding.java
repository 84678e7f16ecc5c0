package app.ui.styles.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltavia.business.ui.IhtImageContainer;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import app.style.select.LayoutIds;
import app.style.select.ViewIds;

/**
 * Inflates one typed style item and keeps its root, image container, icon and label; three further
 * views are looked up but only passed through.
 */
public final class StyleSelectorBinding {
    public final ConstraintLayout root;

    public final IhtImageContainer imageContainer;

    public final ImageView iconImageView;

    public final TextView labelView;

    /**
     * rootLayout, topView and bottomView are accepted but not stored, so nothing in this class can
     * reach them after construction.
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

    public static StyleSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.iht_select_style_typed_item, parent, attachToParent);
        // Lookups map by position: contentContainer to rootLayout, guide1View and guide2View to
        // topView and bottomView, opView to iconImageView, and styleNameView to labelView.
        return new StyleSelectorBinding((ConstraintLayout) root, root.findViewById(ViewIds.contentContainer),
            root.findViewById(ViewIds.guide1View), root.findViewById(ViewIds.guide2View),
            root.findViewById(ViewIds.imageContainer), root.findViewById(ViewIds.opView),
            root.findViewById(ViewIds.styleNameView));
    }
}
