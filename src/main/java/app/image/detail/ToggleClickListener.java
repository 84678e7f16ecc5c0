package app.image.detail;

import android.view.View;
import android.widget.TextView;

/**
 * Click handler tied to one dialog: each click flips the dialog's title selection.
 */
public final class ToggleClickListener implements android.view.View.OnClickListener {
    public final CreateHdConfirmDialog dialog;

    // Flips the title's selected state, then lets the dialog react to it.
    @Override
    public final void onClick(View view) {
        TextView textView = this.dialog.getBinding().disableConfirmView;
        textView.setSelected(!textView.isSelected());
        // Runs after the flip, so the dialog reads the new selected state, not the old one.
        this.dialog.recordDisabledConfirmAlert();
    }

    public ToggleClickListener(CreateHdConfirmDialog dialog) {
        this.dialog = dialog;
    }
}
