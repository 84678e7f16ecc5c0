/*
 * Holds typed references to the views of a finished-task list item as public final fields, all set
 * once by the constructor. The class has no inflate or bind step, so the caller must look up each
 * view and pass it in.
 */
package app.home.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

public final class FinishedTaskItemBinding {
    public final FrameLayout coinContainer;

    public final TextView descView;

    public final Group group;

    public final FrameLayout imageContainer;

    public final ConstraintLayout rootView;

    public final TextView titleView;

    /**
     * Only six of the nine arguments are kept. The three plain View arguments are accepted and
     * then dropped, so passing null for them changes nothing.
     */
    public FinishedTaskItemBinding(ConstraintLayout constraintLayout, View view, View view2, FrameLayout frameLayout, TextView textView, FrameLayout frameLayout2, TextView textView2, View view3, Group group) {
        this.rootView = constraintLayout;
        this.imageContainer = frameLayout;
        this.titleView = textView;
        this.coinContainer = frameLayout2;
        this.descView = textView2;
        this.group = group;
    }
}
