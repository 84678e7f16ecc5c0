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

/**
 * Binding for the home page. It keeps the app bar, header, load state and task list views.
 */
public final class HomePageBinding {
    public final AppBarLayout appBarView;

    public final ShapeableImageView avatarView;

    public final CardView cardView;

    public final PressableTextView coinEntryView;

    public final CoordinatorLayout coordinatorView;

    public final View dividerView;

    public final IhtLoadStateView loadStateView;

    public final ImageView logoIconView;

    public final TextView nicknameView;

    public final ImageView rightArrowView;

    public final ConstraintLayout rootView;

    public final PressableTextView titleView;

    public final RecyclerView tasksListView;

    /**
     * Fields come from fixed positions. titleView 2, avatarView 4, coordinatorView 5, cardView 8,
     * rightArrowView 9, loadStateView 11, nicknameView 13, logoIconView 14, coinEntryView 15,
     * dividerView 16, tasksListView 17, appBarView 19. There are two PressableTextViews, at 2 and
     * 15, and three ImageViews, at 9, 12 and 14. Arguments of the same type can be swapped without
     * a compile error, and the wrong view gets wired.
     */
    public HomePageBinding(ConstraintLayout constraintLayout, PressableTextView pressableTextView, TextView textView, ShapeableImageView shapeableImageView, CoordinatorLayout coordinatorLayout, TextView textView2, View view, CardView cardView, ImageView imageView, View view2, IhtLoadStateView ihtLoadStateView, ImageView imageView2, TextView textView3, ImageView imageView3, PressableTextView pressableTextView2, View view3, RecyclerView recyclerView, View view4, AppBarLayout appBarLayout) {
        this.rootView = constraintLayout;
        this.titleView = pressableTextView;
        this.avatarView = shapeableImageView;
        this.coordinatorView = coordinatorLayout;
        this.cardView = cardView;
        this.rightArrowView = imageView;
        this.loadStateView = ihtLoadStateView;
        this.nicknameView = textView3;
        this.logoIconView = imageView3;
        this.coinEntryView = pressableTextView2;
        this.dividerView = view3;
        this.tasksListView = recyclerView;
        this.appBarView = appBarLayout;
    }
}
