/*
 * Holds the splash layout's views as public final fields, each set once from the matching
 * constructor argument. Nothing here inflates a layout or looks up ids, so whoever builds it must
 * pass the views, and nulls are stored without a check. Four parameters share the type View, so
 * swapping two of them still compiles.
 */
package app.splash.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.widget.Group;

public final class IhtSplashViewBinding {
    public final ConstraintLayout rootLayout;
    public final View appNameLeftIcon;
    public final View appNameRightIcon;
    public final TextView appNameView;
    public final View bgView;
    public final View bubbleView;
    public final ImageView logoView;
    /**
     * A ConstraintLayout Group, so a visibility set on it is applied to every view it references.
     */
    public final Group splashViews;

    /** The views of iht_splash_view, in the alphabetical order of their ids. */
    public IhtSplashViewBinding(
            ConstraintLayout rootLayout,
            View appNameLeftIcon,
            View appNameRightIcon,
            TextView appNameView,
            View bgView,
            View bubbleView,
            ImageView logoView,
            Group splashViews) {
        this.rootLayout = rootLayout;
        this.appNameLeftIcon = appNameLeftIcon;
        this.appNameRightIcon = appNameRightIcon;
        this.appNameView = appNameView;
        this.bgView = bgView;
        this.bubbleView = bubbleView;
        this.logoView = logoView;
        this.splashViews = splashViews;
    }
}
