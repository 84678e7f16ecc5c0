/*
 * Drives a style picker for an image-generation task and routes the chosen gender and style ids to
 * the next screen. onCreate checks the task type from the arguments and builds the view model,
 * restoring a saved gender and id array. onCreateView looks up every required view into a binding.
 * onViewCreated sizes the status-bar spacer, collects the view model's flows into the views, and
 * wires adapters and click listeners. Gender and ids travel under the same bundle keys in saved
 * state and in the arguments handed to later screens, and results come back through
 * activity-result launchers registered at construction.
 */
package com.beltavia.select.styles

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.animation.doOnEnd
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.CanvasUtils

import com.beltavia.business.common.model.ImageGenTaskType
import com.beltavia.common.ui.load.IhtLoadStateView
import com.beltavia.common.ui.load.LoadMoreFooterView
import com.beltavia.common.ui.load.LoadMoreState
import com.beltavia.common.ui.title.TitleBar
import com.beltavia.common.util.DeviceUtils
import com.beltavia.fragment.BaseFragment
import kotlinx.coroutines.launch

import app.util.DisplayUtils
import app.context.AppContext
import app.list.adapter.HeaderFooterAdapter
import app.core.common.res.CommonDimens
import app.style.select.BackClickListener
import app.style.select.ClearSelectionAction
import app.style.select.SetSelectionAction
import app.host.ActivityLauncher
import app.host.ServiceLocator
import app.router.UrlRouter
import androidx.lifecycle.viewModelScope
import styles.select.model.SelectionLimit
import app.style.select.CloseClickListener
import app.style.select.ConfirmClickListener
import app.style.select.DimenIds
import app.style.select.GenderResultObserver
import app.style.select.HackBackgroundLayoutListener
import app.style.select.LayoutIds
import app.style.select.SelectResultObserver
import app.style.select.StickyHeaderScrollListener
import app.style.select.StyleResultObserver
import app.style.select.StyleSelectItemToggle
import app.style.select.StyleSelectViewModel
import app.style.select.StyleToggleAction
import app.style.select.ViewIds
import app.select.styles.typed.GridSpacingItemDecoration
import app.select.styles.typed.StyleGroupAdapter
import app.select.styles.typed.TypedStyleAdapter
import app.ui.styles.views.StylesFragmentBinding
import styles.select.model.StyleQuery
import styles.select.model.StyleSelectState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.Locale

/**
 * 选择风格Fragment
 */
@SuppressLint("NotifyDataSetChanged")
class StyleSelectFragment : BaseFragment() {
    companion object {
        /**
         * Resolved to pixels once, when the companion is first used. It serves as the continue
         * button's clip radius and as the style list's bottom margin while the continue views
         * show.
         */
        val continueBtnRadius = DisplayUtils.dimenPx(CommonDimens.iht_continue_btn_radius).toFloat()
    }

    lateinit var viewModel: StyleSelectViewModel

    /**
     * True only when the "keyfrom" argument equals "home". Missing arguments or a missing key give
     * false.
     */
    private val fromHomeLazy = lazy {
        arguments?.getString("keyfrom") == "home"
    }
    val isFromHome: Boolean by fromHomeLazy

    lateinit var binding: StylesFragmentBinding
    /**
     * The first read sets up the selected-styles grid: the shared adapter, three columns, and
     * spacing of 6 and 12 dp turned to pixels (18 and 36 px at density 3). It then returns the
     * container. It reads binding, so it must not be touched before onCreateView, and the setup
     * runs once per fragment instance.
     */
    private val stylesContainerLazy = lazy {
        binding.selectedStylesView.apply {
            adapter = selectedStylesAdapterLazy.value
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    (6 * DisplayUtils.displayMetrics().density).toInt(),
                    (12 * DisplayUtils.displayMetrics().density).toInt(),
                    false
                )
            )

        }
        binding.selectedStylesContainer
    }
    val stylesContainer: FrameLayout by stylesContainerLazy

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        // An argument that is not an image-generation task closes the activity and returns early.
        // viewModel then stays uninitialised, which onViewCreated checks for.
        val type = ImageGenTaskType.from(arguments?.getString("image_generate_task_type"))
        if (!type.isImageGenTask()) {
            finishActivity()
            return
        }
        // The first flag is true only for the IMAGE_GEN type. The second passes the home-entry
        // flag.
        this.viewModel = StyleSelectViewModel(
            type == ImageGenTaskType.IMAGE_GEN,
            this.isFromHome
        ).apply {
            // Only a recreated fragment has state here. A blank or missing gender and a missing or
            // empty id array are skipped, so the view model keeps its own defaults.
            inState?.also { state ->
                val gender = state.getString("selected_style_gender")
                val ids = state.getIntArray("selected_style_ids")
                if (!gender.isNullOrBlank()) {
                    this.gender = gender
                }
                if (ids != null && ids.isNotEmpty()) {
                    preselectedIds = ids
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, inState: Bundle?): View {
        // The layout is inflated without attaching, as onCreateView requires; the fragment
        // framework adds the returned root.
        val root = inflater.inflate(LayoutIds.iht_select_styles_fragment, container, false)
        // every view of the layout is required, a missing one fails with its resource name
        fun <T : View> findRequired(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val arrowView = findRequired<ImageView>(ViewIds.arrowView)
        val bottomBgView = findRequired<View>(ViewIds.bottomBgView)
        val continueBgView = findRequired<View>(ViewIds.continueBgView)
        val continueBtn = findRequired<TextView>(ViewIds.continueBtn)
        val continueViews = findRequired<Group>(ViewIds.continueViews)
        val guide1View = findRequired<View>(ViewIds.guide1View)
        val guide2View = findRequired<View>(ViewIds.guide2View)
        val guideView = findRequired<View>(ViewIds.guideView)
        val hackBgView = findRequired<View>(ViewIds.hackBgView)
        val hackStyleGroupNameView = findRequired<TextView>(ViewIds.hackStyleGroupNameView)
        val hackStyleTypeNameView = findRequired<TextView>(ViewIds.hackStyleTypeNameView)
        val hackTitleViews = findRequired<LinearLayout>(ViewIds.hackTitleViews)
        val hackViewsBgContainer = findRequired<FrameLayout>(ViewIds.hackViewsBgContainer)
        val hintView = findRequired<TextView>(ViewIds.hintView)
        val loadStateView = findRequired<IhtLoadStateView>(ViewIds.loadStateView)
        val selectStylesBgView = findRequired<View>(ViewIds.selectStylesBgView)
        val selectedStylesContainer = findRequired<FrameLayout>(ViewIds.selectedStylesContainer)
        val selectedStylesView = findRequired<RecyclerView>(ViewIds.selectedStylesView)
        val statusBarPaddingView = findRequired<View>(ViewIds.statusBarPaddingView)
        val styleTypeListView = findRequired<RecyclerView>(ViewIds.styleTypeListView)
        val titleBar = findRequired<TitleBar>(ViewIds.titleBar)
        val topBgView = findRequired<View>(ViewIds.topBgView)
        // Views are passed by position, so this order must match the binding constructor. The cast
        // fails if the layout root is not a ConstraintLayout.
        binding = StylesFragmentBinding(
            root as ConstraintLayout,
            arrowView,
            bottomBgView,
            continueBgView,
            continueBtn,
            continueViews,
            guide1View,
            guide2View,
            guideView,
            hackBgView,
            hackStyleGroupNameView,
            hackStyleTypeNameView,
            hackTitleViews,
            hackViewsBgContainer,
            hintView,
            loadStateView,
            selectStylesBgView,
            selectedStylesContainer,
            selectedStylesView,
            statusBarPaddingView,
            styleTypeListView,
            titleBar,
            topBgView
        )
        return root
    }

    override fun handleBackPress(): Boolean {
        when {
            // A visible container that has not faded out is shown or fading. Back then hides it
            // instead of leaving the screen.
            binding.selectedStylesContainer.isVisible && binding.selectedStylesContainer.alpha != 0f -> {
                // Writes a collapsed state that keeps the current styles. The selectedState
                // collector then fades the panel out.
                val oldState = viewModel.selectedState.value
                val newState = StyleSelectState(oldState.styles, false)
                viewModel.selectedFlow.value = newState
                return true
            }

            // Without an open panel, back closes the activity only while the title bar shows its
            // back icon. The method returns true in every case, so the press is always consumed.
            binding.titleBar.backIconVisible -> finishActivity()
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the keys onCreate reads back. Gender may be null and is stored as such.
        val saveAction: (String?, IntArray) -> Unit = { gender, ids ->
            outState.putString("selected_style_gender", gender)
            outState.putIntArray("selected_style_ids", ids)
        }
        saveAction(viewModel.gender, viewModel.selectedIds.toIntArray())
    }

    override fun onViewCreated(view: View, inState: Bundle?) {
        super.onViewCreated(view, inState)
        // Nothing is wired when onCreate closed the activity early.
        if (!::viewModel.isInitialized) return
        // the padding view takes the height of the status bar
        binding.statusBarPaddingView.apply {
            updateLayoutParams {
                // An UNKNOWN OS type gives the spacer zero height. Otherwise the platform dimen
                // "status_bar_height" is looked up; getIdentifier returns 0 when it is absent, and
                // then 72 px is used.
                height = when (DeviceUtils.getOSType()) {
                    DeviceUtils.OSType.UNKNOWN -> 0
                    else -> {
                        val id =
                            AppContext.get().resources.getIdentifier("status_bar_height", "dimen", "android")
                        val size = when {
                            id > 0 -> DisplayUtils.dimenPx(id)
                            else -> 72
                        }
                        size
                    }
                }
            }
        }

        val navigation = viewModel.navigation
        lifecycleScope.launch {
            // ByKeyfrom opens the gender selector with its keyfrom value, and the result goes to
            // GenderResultObserver. ByIds pairs the view model's current gender with the query
            // ids, while ByGenderAndIds uses both from the query. NoFilter opens photo upload with
            // arguments built from the current gender and selection.
            navigation.collect { query ->
                when (query) {
                    is StyleQuery.ByKeyfrom -> UrlRouter.openUrlFromFragment(this@StyleSelectFragment, "iht://selector/style/gender?keyfrom=${query.keyfrom}", genderSelectLauncher)
                    is StyleQuery.ByIds -> launchGeneration(viewModel.gender, query.styleIds)
                    is StyleQuery.ByGenderAndIds -> launchGeneration(query.gender, query.styleIds)
                    is StyleQuery.NoFilter -> UrlRouter.openUrlFromFragment(this@StyleSelectFragment, "iht://upload/photos", uploadPhotosLauncher, generationArgs(viewModel.gender, viewModel.selectedIds.toIntArray()))
                }
            }
        }

        val selectedCount = viewModel.selectedCount
        viewLifecycleOwner.lifecycleScope.launch {
            selectedCount.collect { limit ->
                if (limit is SelectionLimit.Limited && limit.selectedCount > 0) {
                    withContext(Dispatchers.Main.immediate) {
                        val template = binding.continueBtn.tag as? String ?: return@withContext
                        val text = String.format(Locale.US, template, limit.selectedCount)
                        binding.continueBtn.text = text
                    }
                }
            }
        }

        val selectedState = viewModel.selectedState
        viewLifecycleOwner.lifecycleScope.launch {
            selectedState.collect { state ->
                withContext(Dispatchers.Main.immediate) {
                    val show = state.expanded
                    // Hiding fades the container to 0. A fade that ends at 0, or an emission that
                    // finds alpha already 0, sets it INVISIBLE and selects the arrow.
                    if (!show && stylesContainer.isVisible) {
                        val targetAlpha = 0f.takeIf { stylesContainer.alpha != it }
                        targetAlpha?.also { toAlpha ->
                            animator?.cancel()
                            animator = ObjectAnimator.ofFloat(stylesContainer, View.ALPHA, toAlpha).apply {
                                // Cancelling an animator also runs its end listeners. The alpha
                                // check keeps a fade-out that a fade-in cut short from hiding the
                                // container.
                                doOnEnd { if (stylesContainer.alpha == 0f) { stylesContainer.visibility = View.INVISIBLE; binding.arrowView.isSelected = true } }
                                start()
                            }
                        }
                        if (targetAlpha == null) {
                            stylesContainer.visibility = View.INVISIBLE
                            binding.arrowView.isSelected = true
                        }
                    } else if (show) {
                        // Showing acts on a hidden or faded container. It becomes visible first,
                        // then fades to 1 from whatever alpha it has.
                        if (!stylesContainer.isVisible || stylesContainer.alpha != 1f) {
                            // The container is made visible before the fade so the animation can
                            // be seen. The fade starts from whatever alpha it already has.
                            stylesContainer.isVisible = true
                            val alpha = stylesContainer.alpha
                            if (alpha != 1f) {
                                animator?.cancel()
                                animator = ObjectAnimator.ofFloat(stylesContainer, View.ALPHA, 1f).apply { start() }
                            }
                            // The arrow is selected while the panel is hidden and unselected while
                            // it shows.
                            binding.arrowView.isSelected = false
                        }
                    }

                    // Styles are submitted on every emission, whether the panel is shown or
                    // hidden.
                    selectedStylesAdapterLazy.value.submitItems(state.styles)
                }
            }
        }

        val startButtonVisible = viewModel.startButtonVisible
        viewLifecycleOwner.lifecycleScope.launch {
            startButtonVisible.collect { visible ->
                if (isFromHome) {
                    withContext(Dispatchers.Main.immediate) {
                        binding.continueViews.isVisible = visible
                        binding.styleTypeListView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            bottomMargin = if (visible) continueBtnRadius.toInt() else 0
                        }
                    }
                }
            }
        }
        val canConfirm = viewModel.canConfirm
        viewLifecycleOwner.lifecycleScope.launch {
            canConfirm.collect { yes ->
                if (yes) {
                    withContext(Dispatchers.Main.immediate) {
                        if (binding.continueBgView.alpha != 1f) {
                            binding.continueBgView.alpha = 1f
                        }
                        binding.continueViews.isEnabled = true
                    }
                }
            }
        }
        val content = viewModel.content
        viewLifecycleOwner.lifecycleScope.launch {
            content.collect {
                // Each emission makes the list the load view's content. On a first load, the list
                // returns to the top once the submitted items are applied.
                binding.loadStateView.setContentView(binding.styleTypeListView)
                styleTypeAdapter.submitItems(it.items) { if (it.firstLoad) binding.styleTypeListView.scrollToPosition(0) }
            }
        }
        val loadState = viewModel.loadState
        viewLifecycleOwner.lifecycleScope.launch {
            loadState.collect { state ->
                binding.loadStateView.updateState(state)
            }
        }
        val moreMode = viewModel.moreMode
        viewLifecycleOwner.lifecycleScope.launch {
            moreMode.collect { more ->
                loadMoreFooterLazy.value.setState(if (more) LoadMoreState.LOADING else LoadMoreState.NO_MORE)
            }
        }
        // Runs in the view model's scope with whether state was restored, so it is not tied to the
        // view lifecycle.
        viewModel.viewModelScope.launch { SetSelectionAction(viewModel, inState != null)() }

        binding.loadStateView.setRetryListener {
            // Retrying from the load-state view launches ClearSelectionAction.
            viewModel.viewModelScope.launch { ClearSelectionAction(viewModel)() }
        }

        binding.styleTypeListView.apply {
            // The style list is wrapped so the load-more footer follows the items. The footer is
            // created on first use and needs binding.
            adapter = HeaderFooterAdapter(styleTypeAdapter).apply {
                addFooterView(loadMoreFooterLazy.value)
            }
            layoutManager = object : LinearLayoutManager(context) {}
            addOnScrollListener(StickyHeaderScrollListener(this@StyleSelectFragment))
        }

        CanvasUtils.clipRoundRect(binding.continueBtn, continueBtnRadius)

        // Each listener gets the fragment itself and works through it.
        binding.continueBtn.setOnClickListener(ConfirmClickListener(this))
        binding.continueBgView.setOnClickListener(CloseClickListener(this))
        binding.selectStylesBgView.setOnClickListener(BackClickListener(this))
        binding.titleBar.setLeftClickListener { handleBackPress() }
        binding.topBgView.addOnLayoutChangeListener(HackBackgroundLayoutListener(this))

        // Outside the home entry, the button is clipped again with the continue-margin dimension,
        // and the list with a radius of 0.
        if (!isFromHome) {
            CanvasUtils.clipRoundRect(
                binding.continueBtn,
                AppContext.get().resources.getDimensionPixelSize(DimenIds.iht_style_select_continue_btn_margin)
            )
            CanvasUtils.clipRoundRect(binding.styleTypeListView, (0 * DisplayUtils.displayMetrics().density).toInt())
        }
    }

    /**
     * Created on first use. The toggle action gets the fragment so item taps can reach the view
     * model.
     */
    private val styleTypeAdapterLazy = lazy {
        StyleGroupAdapter(StyleToggleAction(this))
    }
    val styleTypeAdapter by styleTypeAdapterLazy

    /**
     * A single adapter is shared by the selected-styles grid and the selectedState collector.
     */
    private val selectedStylesAdapterLazy = lazy {
        TypedStyleAdapter(StyleSelectItemToggle(this))
    }

    /**
     * The launchers are registered as property initialisers, during construction.
     * registerForActivityResult must be called before the fragment reaches STARTED.
     */
    private val genderSelectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GenderResultObserver(this))
    private val imageGenLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SelectResultObserver(this))
    private val uploadPhotosLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), StyleResultObserver(this))
    /**
     * Holds the one fade that may drive the selected-styles container's alpha. Each new fade
     * cancels and replaces it.
     */
    private var animator: Animator? = null
    /**
     * The footer is hooked to the style list, starts as NO_MORE and is 45 dp tall, for example 123
     * px at density 2.75 after truncation.
     */
    private val loadMoreFooterLazy = lazy {
        LoadMoreFooterView(requireContext()).apply {
            setup(binding.styleTypeListView)
            setState(LoadMoreState.NO_MORE)
            updateLayoutParams {
                height = (45 * DisplayUtils.displayMetrics().density).toInt()
            }
        }
    }

    private val pendingActions = lazy { mutableListOf<Any>() }

    /**
     * A copy of the fragment arguments, or an empty bundle, gets the ids and gender under the
     * saved-state keys. Copying leaves the fragment's own arguments unchanged.
     */
    private fun generationArgs(gender: String?, styleIds: IntArray) = Bundle(arguments ?: Bundle()).apply {
        putIntArray("selected_style_ids", styleIds)
        putString("selected_style_gender", gender)
    }

    private fun launchGeneration(gender: String?, styleIds: IntArray) {
        // The launcher service is resolved at call time, and its result returns through
        // SelectResultObserver.
        ServiceLocator.resolve(ActivityLauncher::class.java).launchFlow(this, generationArgs(gender, styleIds), imageGenLauncher)
    }
}
