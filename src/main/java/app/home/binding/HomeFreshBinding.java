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
    public final View barrier;

    public final HomeAnimView homeIcon;

    public final ImageView logoView;

    public final ConstraintLayout rootView;

    public final TextView descView;

    public final View maskView;

    /**
     * Positions matter: barrier is argument 2, homeIcon 10, logoView 15, descView 16 and maskView
     * 17. Swapping two arguments of the same type still compiles but wires the wrong view.
     */
    public HomeFreshBinding(ConstraintLayout constraintLayout, View view, View view2, ImageView imageView, ImageView imageView2, View view3, View view4, View view5, CardView cardView, HomeAnimView homeAnimView, TextView textView, TextView textView2, TextView textView3, TextView textView4, ImageView imageView3, TextView textView5, View view6) {
        this.rootView = constraintLayout;
        this.barrier = view;
        this.descView = textView5;
        this.homeIcon = homeAnimView;
        this.logoView = imageView3;
        this.maskView = view6;
    }
}
