/*
 * Wraps the gender-select layout. bind looks up seven views under the root and passes them with
 * the root to the constructor, which keeps only three TextViews. guideView, sexContainer,
 * sexHeaderBgView, titleView and the root itself are used only as arguments, so this object gives
 * no access to them.
 */
package app.ui.styles.views;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.style.select.ViewIds;

/**
 * Keeps only the female, male and others item views, all final.
 */
public final class IhtGenderSelectFragmentBinding {
    public final TextView femaleItemView;

    public final TextView maleItemView;

    public final TextView othersItemView;

    /**
     * guideView sits after femaleItemView, so passing the TextViews in the wrong order
     * still compiles.
     */
    public IhtGenderSelectFragmentBinding(
        ConstraintLayout rootLayout,
        TextView femaleItemView,
        View guideView,
        TextView maleItemView,
        TextView othersItemView,
        ConstraintLayout sexContainer,
        View sexHeaderBgView,
        TextView titleView
    ) {
        this.femaleItemView = femaleItemView;
        this.maleItemView = maleItemView;
        this.othersItemView = othersItemView;
    }

    /**
     * The root is cast to ConstraintLayout. A missing id leaves its field null, and a view of
     * another class throws ClassCastException here.
     */
    public static IhtGenderSelectFragmentBinding bind(View root) {
        return new IhtGenderSelectFragmentBinding((ConstraintLayout) root, root.findViewById(ViewIds.femaleItemView),
            root.findViewById(ViewIds.guideView), root.findViewById(ViewIds.maleItemView),
            root.findViewById(ViewIds.othersItemView), root.findViewById(ViewIds.sexContainer),
            root.findViewById(ViewIds.sexHeaderBgView), root.findViewById(ViewIds.titleView));
    }
}
