/*
 * Shows a task still being generated: a title, the remaining minutes, and two wave views that rise
 * as the minutes run down. A full bind starts a self-reposting main-thread timer that retitles the
 * cell each minute from the last bound item. Payload binds swap that item without restarting the
 * timer. Detaching the view cancels all pending callbacks, and the timer stays stopped until the
 * next full bind.
 */
package home.tasks.cell

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.transition.CanvasUtils
import app.util.DisplayUtils
import app.context.AppContext
import app.list.adapter.ItemViewHolder
import app.home.res.HomeResources as ImageRes
import app.home.res.StringRes
import app.home.binding.GeneratingTaskItemBinding
import i.f.h.q.model.ImageTaskItem
import coil.Coil
import coil.request.ImageRequest
import com.beltavia.home.tasks.models.GeneratingTaskItem

class GeneratingTaskViewHolder(
    val binding: GeneratingTaskItemBinding,
    val itemClickListener: (ImageTaskItem) -> Unit,
) : ItemViewHolder<GeneratingTaskItem>(binding.root) {

    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The title refresh now scheduled; it reposts itself through this field, and a full bind
     * cancels it before scheduling a new one.
     */
    var pendingUpdate: Runnable? = null

    // The item last bound, in full or by payload; the minute refresh titles the cell from it.
    var boundItem: GeneratingTaskItem? = null

    init {
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Drops the refresh chain with any other queued callback, so no update reaches a
                // detached cell.
                handler.removeCallbacksAndMessages(null)
            }
        })

        // Loads the finish image into its view once per holder, at creation, not on each bind.
        val finishView = binding.finishView
        val imageLoader = Coil.imageLoader(finishView.context)
        val request = ImageRequest.Builder(finishView.context)
            .data(ImageRes.iht_home_generaing_finish)
            .target(finishView)
            .build()
        imageLoader.enqueue(request)
    }

    // Raises the wave by 45dp less 3dp per remaining minute, but always by at least 15dp.
    fun applyProgressOffset(remainMins: Int) {
        // With 4 minutes left, 4*3-45 gives -33, so wave one sits 33dp up; at 10 or more minutes
        // it stays at -15dp.
        binding.waveView1.translationY =
            Math.min(remainMins * 3f - 45f, -15f) * DisplayUtils.displayMetrics().density
        // Keeps wave two 15dp below wave one.
        binding.waveView2.translationY =
            DisplayUtils.displayMetrics().density * 15f + binding.waveView1.translationY
    }

    override fun bind(item: GeneratingTaskItem) {
        boundItem = item
        CanvasUtils.sendTaskCellEvent("/event/Homepage/TaskCell/Display", item)
        binding.root.setOnClickListener(GeneratingTaskClickListener(item, this))
        this.pendingUpdate?.let { handler.removeCallbacks(it) }
        // Refreshes the title once a minute while this item stays bound.
        val watchRefresh = object : Runnable {
            override fun run() {
                // Reads boundItem rather than item so the title follows payload updates.
                binding.titleView.text = boundItem?.detailDesc()
                this@GeneratingTaskViewHolder.pendingUpdate?.let {
                    handler.postDelayed(it, 60_000L)
                }
            }
        }
        handler.postDelayed(watchRefresh, 60_000L)
        this.pendingUpdate = watchRefresh
        binding.titleView.text = item.detailDesc()
        binding.timeView.text =
            AppContext.getInstance().getString(StringRes.iht_task_item_remaining_format, item.remainMins)
        applyProgressOffset(item.remainMins)
    }

    override fun bindWithPayload(item: GeneratingTaskItem, payloads: List<Int>) {
        boundItem = item
        binding.root.setOnClickListener(GeneratingTaskClickListener(item, this))
        binding.titleView.text = item.detailDesc()
        // Payload 2 marks a changed remaining time; only then are the waves and the time text
        // redrawn.
        if (payloads.contains(2)) {
            applyProgressOffset(item.remainMins)
            binding.timeView.text =
                AppContext.getInstance().getString(StringRes.iht_task_item_remaining_format, item.remainMins)
        }
    }
}
