package app.home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltavia.home.fresh.ui.HomeAnimView;

/**
 * Holds a few of the views passed to the constructor. Each field is taken from one fixed argument
 * position.
 */
public final class HomeFreshBinding {
    public final HomeAnimView animView;

    public final View bgView;

    public final ImageView profileEntryView;

    public final ConstraintLayout rootView;

    public final TextView startBtn;

    public final View statusBarPaddingView;

    /**
     * Arguments follow the layout's view ids in alphabetical order, as FreshUserFragment passes
     * them. Swapping two arguments of the same type still compiles but wires the wrong view.
     */
    public HomeFreshBinding(ConstraintLayout constraintLayout, View view, View view2, ImageView imageView, ImageView imageView2, View view3, View view4, View view5, CardView cardView, HomeAnimView homeAnimView, TextView textView, TextView textView2, TextView textView3, TextView textView4, ImageView imageView3, TextView textView5, View view6) {
        this.rootView = constraintLayout;
        this.bgView = view2;
        this.animView = homeAnimView;
        this.profileEntryView = imageView3;
        this.startBtn = textView5;
        this.statusBarPaddingView = view6;
    }
}
