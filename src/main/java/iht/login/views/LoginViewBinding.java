/*
 * Binds the sign-in screen's CoordinatorLayout root with its button-container stub and its bottom
 * container.
 */
package iht.login.views;

import android.view.View;

import android.view.ViewStub;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class LoginViewBinding {
    public final ViewStub btnContainerViewStub;
    public final View bottomContainer;
    public final CoordinatorLayout root;

    /**
     * Arguments go coordinator, button container stub, then bottom
     * container.
     */
    public LoginViewBinding(final CoordinatorLayout coordinatorLayout, final ViewStub btnContainerViewStub, final View bottomContainer) {
        this.btnContainerViewStub = btnContainerViewStub;
        this.bottomContainer = bottomContainer;
        this.root = coordinatorLayout;
    }

    public CoordinatorLayout getRoot() {
        return root;
    }

    public static LoginViewBinding bind(View rootView) {
        // The cast means bind must be given the layout's root. The stub's id comes from the base
        // login module's R and the bottom container's from LoginViewIds. An id that is absent
        // leaves its field null.
        return new LoginViewBinding((CoordinatorLayout) rootView,
                rootView.findViewById(base.feature.login.module.R.id.btnContainerViewStub),
                rootView.findViewById(iht.login.ids.LoginViewIds.bottomContainer));
    }
}
