package app.home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltavia.home.tasks.adapter.GeneratingWaveView;

/**
 * Binding for a generating task row. It keeps the image, the two text views and the two wave
 * views.
 */
public final class GeneratingTaskItemBinding {
    public final ImageView imageView;

    public final ConstraintLayout rootView;

    public final TextView timeView;

    public final TextView titleView;

    public final GeneratingWaveView waveView1;

    public final GeneratingWaveView waveView2;

    /**
     * Fields come from fixed positions: imageView is argument 2, title and time are 5 and 6, and
     * the waves are 8 and 9. Swapping same-typed arguments compiles but mislabels views.
     */
    public GeneratingTaskItemBinding(ConstraintLayout constraintLayout, ImageView imageView, View view, View view2, TextView textView, TextView textView2, ImageView imageView2, GeneratingWaveView generatingWaveView, GeneratingWaveView generatingWaveView2) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.titleView = textView;
        this.timeView = textView2;
        this.waveView1 = generatingWaveView;
        this.waveView2 = generatingWaveView2;
    }
}
