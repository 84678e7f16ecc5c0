package app.home.binding;

import app.home.res.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the root and the close and confirm buttons from the reset content layout.
 */
public final class ResetModelContentBinding {
    public final ImageView closeBtn;

    public final ConstraintLayout rootView;

    public final TextView confirmBtn;

    /**
     * The close button is argument 2 and the confirm button argument 3. A second ConstraintLayout and two more
     * TextViews follow.
     */
    public ResetModelContentBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, ConstraintLayout constraintLayout2, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.closeBtn = imageView;
        this.confirmBtn = textView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ResetModelContentBinding bind(View v) {
        return new ResetModelContentBinding((ConstraintLayout) v, v.findViewById(IdRes.closeBtn), v.findViewById(IdRes.confirmBtn),
                v.findViewById(IdRes.contentContainer), v.findViewById(IdRes.resetTipsView), v.findViewById(IdRes.titleView));
    }
}
