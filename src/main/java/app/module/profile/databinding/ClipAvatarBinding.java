/*
 * Holds the clip-avatar layout's views as public final fields that the constructor sets once;
 * getRoot returns the ConstraintLayout passed as root.
 */
package app.module.profile.databinding;

import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.canhub.cropper.CropImageView;

public final class ClipAvatarBinding {
    public final ConstraintLayout root;
    public final TextView cancelView;
    public final CropImageView cropImageView;
    public final TextView cropView;
    public final ProgressBar progressBar;

    /**
     * Arguments must come in this order; cancelView and cropView are both TextViews, so passing
     * them swapped compiles but wires the wrong views.
     */
    public ClipAvatarBinding(ConstraintLayout root, TextView cancelView, CropImageView cropImageView, TextView cropView,
                             ProgressBar progressBar) {
        this.root = root;
        this.cancelView = cancelView;
        this.cropImageView = cropImageView;
        this.cropView = cropView;
        this.progressBar = progressBar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
