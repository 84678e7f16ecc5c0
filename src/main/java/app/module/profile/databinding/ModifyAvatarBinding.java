/*
 * Holds the modify-avatar layout's views as public final fields that the constructor sets once;
 * getRoot returns root.
 */
package app.module.profile.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ModifyAvatarBinding {
    public final ConstraintLayout root;
    public final TextView cancelButton;
    public final View contentBgView;
    public final TextView descView;
    public final View dividerView;
    public final TextView selectPhotos;

    /**
     * Order after root is alphabetical; cancelButton, descView and selectPhotos are all TextViews,
     * and contentBgView and dividerView are both Views, so swaps compile.
     */
    public ModifyAvatarBinding(ConstraintLayout root, TextView cancelButton, View contentBgView, TextView descView,
                               View dividerView, TextView selectPhotos) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.contentBgView = contentBgView;
        this.descView = descView;
        this.dividerView = dividerView;
        this.selectPhotos = selectPhotos;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
