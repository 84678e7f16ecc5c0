/*
 * Inflates the generating-task item layout and wraps the resulting views in public final fields.
 * An adapter calls inflate once per item view, then reads titleView, timeView, finishView and the
 * two wave views directly, and getRoot returns the inflated ConstraintLayout.
 */
package app.home.binding;

import app.home.res.LayoutRes;
import app.home.res.IdRes;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltavia.home.tasks.adapter.GeneratingWaveView;

public final class GeneratingTaskItemBinding {
    public final ImageView finishView;

    public final ConstraintLayout rootView;

    public final TextView timeView;

    public final TextView titleView;

    public final GeneratingWaveView waveView1;

    public final GeneratingWaveView waveView2;

    /**
     * Of the nine arguments, only six are stored: the two plain View arguments and the second
     * ImageView are dropped.
     */
    public GeneratingTaskItemBinding(ConstraintLayout constraintLayout, ImageView imageView, View view, View view2, TextView textView, TextView textView2, ImageView imageView2, GeneratingWaveView generatingWaveView, GeneratingWaveView generatingWaveView2) {
        this.rootView = constraintLayout;
        this.finishView = imageView;
        this.titleView = textView;
        this.timeView = textView2;
        this.waveView1 = generatingWaveView;
        this.waveView2 = generatingWaveView2;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GeneratingTaskItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns the parent rather than the inflated
        // layout. The cast to ConstraintLayout on the next line then depends on the parent's own
        // type.
        View v = inflater.inflate(LayoutRes.iht_generating_image_task_item, parent, attachToParent);
        // Each findViewById result is cast to its parameter's type at this call. A view of another
        // class throws ClassCastException here, while a missing id quietly puts null into the
        // field.
        return new GeneratingTaskItemBinding((ConstraintLayout) v, v.findViewById(IdRes.finishView), v.findViewById(IdRes.generatingBgView),
                null, v.findViewById(IdRes.itemTitleView), v.findViewById(IdRes.remainMinutesView), v.findViewById(IdRes.rightArrow),
                v.findViewById(IdRes.waveView1), v.findViewById(IdRes.waveView2));
    }
}
