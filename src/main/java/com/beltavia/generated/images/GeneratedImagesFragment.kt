/*
 * Shows a task's generated images as a list of groups, using a view model built in onCreate from
 * the fragment arguments. onViewCreated wires up the views. One collector handles one-off grid
 * actions (open detail, mark HD, remove, share) for the whole life of the view. Four others run
 * only while the view is started and push the title, load state, groups and selection into the
 * views. updateShareState swaps the coin header for the share bar and copies the selected ids into
 * the adapter; a "share_images_ready" broadcast switches share mode off. The adapter lives as long
 * as the fragment, while the binding is replaced on each onCreateView.
 */
package com.beltavia.generated.images

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.DisplayUtils
import app.context.AppContext
import app.logging.event.LogEvent
import app.main.common.insets.HeightSetterListener
import app.list.adapter.HeaderFooterAdapter
import app.ui.generatedimages.CancelShareClickListener
import app.main.generated.images.CoinIconLayoutChangeListener
import app.main.generated.images.CoinIconUpdateListener
import app.ui.generatedimages.DetailResultCallback
import app.ui.generatedimages.GeneratedImagesViewModel
import app.ui.generatedimages.ImageSelectionHandler
import app.main.generated.images.R
import app.ui.generatedimages.ShareClickListener
import app.sharegrid.ImageGroupAdapter
import app.share.binding.GridBinding
import app.grid.image.GridAction
import app.grid.image.SelectionState
import app.router.UrlRouter
import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.common.ui.load.LoadMoreFooterView
import com.beltavia.common.ui.load.LoadMoreState
import com.beltavia.common.util.DeviceUtils
import com.beltavia.fragment.BaseFragment
import com.beltavia.router.TransitionAnimStyle
import java.io.Serializable
import kotlinx.coroutines.launch

class GeneratedImagesFragment : BaseFragment() {

    /**
     * Created as a property initialiser, so it is registered while the fragment is being
     * constructed, as the activity result API requires. Results from the detail screen opened for
     * OpenImageDetail are handled by DetailResultCallback.
     */
    private val detailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DetailResultCallback(this)
    )

    private val footerView: LoadMoreFooterView get() = run {
        LoadMoreFooterView(requireContext()).apply {
            // A new footer is built for each view. Its access happens after binding is assigned, so
            // binding is already initialised here.
            setup(binding.groupsContainer)
            // The footer is set to NO_MORE here and this fragment never changes it.
            setState(LoadMoreState.NO_MORE)
            val params = layoutParams
            // The height is 60 dp converted to pixels and truncated: density 2.75 gives 165 px,
            // and density 1.5 gives 90 px.
            params.height = (60 * DisplayUtils.displayMetrics().density).toInt()
            layoutParams = params
        }
    }

    /**
     * Lazy, so there is one adapter per fragment that survives view recreation. The collectors
     * below change its groups and selectedIds lists in place.
     */
    private val adapter: ImageGroupAdapter by lazy {
        ImageGroupAdapter(ImageSelectionHandler(this))
    }

    private lateinit var binding: GridBinding
    /**
     * Assigned in onCreate, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: GeneratedImagesViewModel

    override fun getBroadcastActions(): Array<String> = arrayOf("share_images_ready")

    override fun onBroadcastReceived(intent: Intent?) {
        // The views are updated directly, so they change even while the selectionFlow collector is
        // stopped. The same state is then stored in the view model.
        if (intent?.action == "share_images_ready") {
            val newState = SelectionState(false)
            updateShareState(newState)
            viewModel.selectionState.value = newState
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments are missing or lack a key, the task id, creation time and image count
        // all fall back to 0.
        viewModel = GeneratedImagesViewModel(
            arguments?.getInt("generated_images_task_id") ?: 0,
            arguments?.getLong("generated_task_created_time", 0L) ?: 0L,
            arguments?.getInt("generated_task_image_count", 0) ?: 0
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.iht_generated_list_fragment, container, false)
        binding = GridBinding.bind(view)
        // Sizes the guide view to the navigation bar inset, never collapsing it to zero.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.navGuideView,
            HeightSetterListener { targetView, navBarHeight ->
                val params = targetView.layoutParams
                params.height = if (navBarHeight == 0) 1 else navBarHeight
                targetView.layoutParams = params
            }
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.statusBarPaddingView.apply {
            val params = layoutParams
            // The status bar space is reserved only when the OS type is known, and is 0 otherwise.
            // If the platform dimension is not found, 72 is used as the height.
            params.height = if (DeviceUtils.getOSType() != DeviceUtils.OSType.UNKNOWN) {
                val resId = AppContext.instance.resources.getIdentifier(
                    "status_bar_height", "dimen", "android"
                )
                if (resId > 0) DisplayUtils.getStatusBarHeight(resId) else 72
            } else {
                0
            }
            layoutParams = params
        }

        // This collector uses the view's scope and has no repeatOnLifecycle.
        // It runs from each view creation until that view is destroyed, including while
        // stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.actionFlow.collect { action ->
                when (action) {
                    is GridAction.OpenImageDetail -> {
                        // The list becomes an array, which is Serializable on the JVM, so the cast
                        // on the bundle line succeeds for any element type.
                        val items = action.allItems.toTypedArray()
                        val bundle = Bundle()
                        bundle.putString("clicked_image_id", action.imageId)
                        bundle.putSerializable("detail_items", items as Serializable)
                        bundle.putInt("generated_images_task_id", action.taskId)
                        // Opened for a result through detailLauncher, so closing the detail screen
                        // reports back through DetailResultCallback.
                        UrlRouter.open(
                            this@GeneratedImagesFragment,
                            "iht:///generated/image/detail",
                            detailLauncher,
                            bundle,
                            forResult = true
                        )
                    }

                    is GridAction.MarkImagesHd -> {
                        // Matching images are marked HD in place. Only groups where at least
                        // one id matched are redrawn.
                        adapter.groups.forEachIndexed { index, group ->
                            val matched = group.images.filter { action.imageIds.contains(it.imageId) }
                            matched.forEach { it.isHD = true }
                            if (matched.isNotEmpty()) {
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }

                    is GridAction.RemoveImages -> {
                        adapter.groups.forEachIndexed { index, group ->
                            if (group.images.removeAll { action.imageIds.contains(it.imageId) }) {
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }

                    is GridAction.ShareImages -> {
                        // The share screen gets the image URLs under "share_image_uris" and opens
                        // without a transition animation or a result.
                        UrlRouter.open(
                            this@GeneratedImagesFragment,
                            "iht://share/images",
                            extras = Bundle().apply {
                                putStringArray("share_image_uris", action.imageUrls)
                            },
                            animStyle = TransitionAnimStyle.NONE.styleValue
                        )
                    }

                    // EmptyAction is ignored.
                    GridAction.EmptyAction -> {}
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection stops when the view drops below STARTED and starts again on the next
                // start, so the text changes only while the view is visible.
                viewModel.titleFlow.collect {
                    binding.createdDescView.text = it
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadStateFlow.collect { loadState ->
                    binding.groupsContainer.visibility = when (loadState) {
                        // The list is shown only for SHOW_CONTENT. Every state, including
                        // SHOW_CONTENT, is also passed to loadStateView.
                        IhtLoadState.SHOW_CONTENT -> View.VISIBLE
                        else -> View.GONE
                    }
                    binding.loadStateView.setState(loadState)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.contentFlow.collect { contentState ->
                    contentState.groups?.let { groups ->
                        adapter.groups.apply {
                            clear()
                            addAll(groups)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selectionFlow.collect { state ->
                    updateShareState(state)
                }
            }
        }

        binding.titleBar.setLeftClickListener {
            finishActivity()
        }

        binding.loadStateView.setRetryListener {
            // Retry repeats the same load call made when the view is created.
            viewModel.loadImages(true)
        }

        binding.shareBtn.setOnClickListener(ShareClickListener(this))
        binding.cancelShareBtn.setOnClickListener(CancelShareClickListener(this))

        // Each view creation wraps the one shared ImageGroupAdapter in a new HeaderFooterAdapter
        // with a newly built footer.
        binding.groupsContainer.adapter = HeaderFooterAdapter(adapter).apply {
            addFooterView(footerView)
        }
        binding.groupsContainer.layoutManager = LinearLayoutManager(context)

        // The title is worked out again on each view creation from the creation time and image
        // count read in onCreate.
        viewModel.titleState.value = viewModel.genUtils
            .formatTitle(viewModel.createdTime, viewModel.imageCount)
        viewModel.loadImages(true)

        // Animate the coin icon once it has been laid out.
        binding.coinIconView.apply {
            // Until the view has been laid out, or while a layout is pending, the animation is
            // left to the layout listener; otherwise it starts here.
            if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                addOnLayoutChangeListener(CoinIconLayoutChangeListener(this))
            } else {
                ValueAnimator.ofFloat(0f, 2f).apply {
                    addUpdateListener(CoinIconUpdateListener(binding.coinIconView))
                    // A repeatCount of 2 plays the 0 to 2 run three times, about 1500 ms in total
                    // at 500 ms each.
                    repeatCount = 2
                    duration = 500
                    start()
                }
            }
        }

        // Sent once for each view creation, so it is sent again when the view is recreated.
        LogEvent(null)
            .send("/event/GeneratedImages/Display")
    }

    /**
     * In share mode the share prefix and share container are shown and the coin icon and coin text
     * are hidden; outside share mode it is the reverse.
     */
    private fun updateShareState(state: SelectionState) {
        binding.sharePrefixView.visibility = when {
            state.inShareMode -> View.VISIBLE
            else -> View.GONE
        }
        binding.coinIconView.visibility = when {
            state.inShareMode -> View.GONE
            else -> View.VISIBLE
        }
        binding.coinDescView.visibility = when {
            state.inShareMode -> View.GONE
            else -> View.VISIBLE
        }
        binding.shareContainer.visibility = when {
            state.inShareMode -> View.VISIBLE
            else -> View.GONE
        }
        // The selected count fills the format string: three ids give 3, and null selectedIds gives
        // 0.
        binding.selectedDescView.text = AppContext.instance.getString(
            R.string.iht_generated_image_share_selected, state.selectedIds?.size ?: 0
        )
        adapter.apply {
            selectionMode = state.inShareMode
            // The adapter's selected ids are replaced by the state's, and stay empty when selectedIds
            // is null.
            selectedIds.apply {
                clear()
                state.selectedIds?.let { addAll(it) }
            }
            // A full redraw, because the selection mode and the selected set can change for any
            // row.
            notifyDataSetChanged()
        }
    }
}
