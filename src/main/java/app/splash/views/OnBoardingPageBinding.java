package app.splash.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

public final class OnBoardingPageBinding {
    public final View bgView;
    public final View bottomContainer;
    public final View topContainer;
    public final TextView titleView;
    public final View startBtn;
    public final Group dynamicGroup;

    /**
     * logoView and backgroundView are accepted but not kept. bgView is a plain View, separate from
     * the ImageView backgroundView argument.
     */
    public OnBoardingPageBinding(
            View bgView,
            View bottomContainer,
            View topContainer,
            TextView titleView,
            View logoView,
            View startBtn,
            ImageView backgroundView,
            Group dynamicGroup) {
        this.bgView = bgView;
        this.bottomContainer = bottomContainer;
        this.topContainer = topContainer;
        this.titleView = titleView;
        this.startBtn = startBtn;
        this.dynamicGroup = dynamicGroup;
    }
}
