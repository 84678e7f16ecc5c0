package iht.login.views;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class LoginLayoutBinding {
    public final ConstraintLayout contentLayout;

    /**
     * Only the content layout is exposed. Arguments go coordinator, content, then bottom
     * container.
     */
    public LoginLayoutBinding(final CoordinatorLayout coordinatorLayout, final ConstraintLayout contentLayout, final View bottomContainer) {
        this.contentLayout = contentLayout;
    }
}
