/*
 * Holds the wait-generate screen's views in final fields that the constructor sets; unlike the
 * other fields, the root LinearLayout is private and reachable only through getRoot.
 */
package app.module.wait.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.beltavia.common.ui.title.TitleBar;

/** Views of iht_wait_generate_fragment. */
public final class WaitGenerateBinding {
    private final LinearLayout rootView;
    public final TextView generateTextView;
    public final TextView generateTipsView;
    public final LottieAnimationView mainAnimView;
    public final TextView notifyBtn;
    public final LinearLayout notifyOpenedContainer;
    public final TextView progressView;
    public final View statusBarPaddingView;
    public final TitleBar titleBar;

    /**
     * Arguments after rootView follow alphabetical order; four TextViews among them can be swapped
     * without a compile error, and rootView and notifyOpenedContainer share the LinearLayout type.
     */
    public WaitGenerateBinding(LinearLayout rootView, TextView generateTextView, TextView generateTipsView,
                               LottieAnimationView mainAnimView, TextView notifyBtn, LinearLayout notifyOpenedContainer,
                               TextView progressView, View statusBarPaddingView, TitleBar titleBar) {
        this.rootView = rootView;
        this.generateTextView = generateTextView;
        this.generateTipsView = generateTipsView;
        this.mainAnimView = mainAnimView;
        this.notifyBtn = notifyBtn;
        this.notifyOpenedContainer = notifyOpenedContainer;
        this.progressView = progressView;
        this.statusBarPaddingView = statusBarPaddingView;
        this.titleBar = titleBar;
    }

    /**
     * Returns the private rootView, the only way outside code gets the root layout.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
