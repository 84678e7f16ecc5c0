/*
 * Bundles the home page's views into public final fields, all set by a single constructor call;
 * nothing is looked up here, so the caller supplies every view. Of the nineteen arguments,
 * fourteen distinct objects are kept, and two pairs of fields share one object each.
 */
package app.home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.beltavia.common.ui.load.IhtLoadStateView;
import com.beltavia.common.ui.pressable.PressableTextView;

public final class HomePageBinding {
    public final PressableTextView addCoinBtn;

    public final AppBarLayout appBarView;

    public final ShapeableImageView avatarView;

    public final CoordinatorLayout avatarsContainer;

    public final CardView coinEntryContainer;

    public final ImageView coinEntryView;

    public final CoordinatorLayout coordinatorView;

    public final IhtLoadStateView loadStateView;

    public final ImageView logoIconView;

    public final TextView nicknameView;

    public final ImageView profileEntryView;

    public final PressableTextView resetBtn;

    public final ConstraintLayout rootView;

    public final View statusBarPaddingView;

    public final RecyclerView tasksContainer;

    public final AppBarLayout topContainer;

    /**
     * Arguments follow the layout's view ids in alphabetical order, as ImageTasksFragment passes
     * them. Arguments of the same type can be swapped without a compile error, and the wrong view
     * gets wired.
     */
    public HomePageBinding(ConstraintLayout constraintLayout, PressableTextView pressableTextView, TextView textView, ShapeableImageView shapeableImageView, CoordinatorLayout coordinatorLayout, TextView textView2, View view, CardView cardView, ImageView imageView, View view2, IhtLoadStateView ihtLoadStateView, ImageView imageView2, TextView textView3, ImageView imageView3, PressableTextView pressableTextView2, View view3, RecyclerView recyclerView, View view4, AppBarLayout appBarLayout) {
        // The arguments textView, textView2, view, view2 and view4 are accepted but never stored,
        // so any value, including null, can be passed for them.
        this.rootView = constraintLayout;
        this.addCoinBtn = pressableTextView;
        this.avatarView = shapeableImageView;
        // coordinatorView and avatarsContainer receive the same CoordinatorLayout, so changing one
        // of them changes the view the other field refers to.
        this.coordinatorView = coordinatorLayout;
        this.avatarsContainer = coordinatorLayout;
        this.coinEntryContainer = cardView;
        this.coinEntryView = imageView;
        this.loadStateView = ihtLoadStateView;
        this.logoIconView = imageView2;
        this.nicknameView = textView3;
        this.profileEntryView = imageView3;
        this.resetBtn = pressableTextView2;
        this.statusBarPaddingView = view3;
        this.tasksContainer = recyclerView;
        // appBarView and topContainer likewise both point at the one AppBarLayout argument, so
        // insets, offsets or listeners set through either field apply to the same view.
        this.appBarView = appBarLayout;
        this.topContainer = appBarLayout;
    }
}
