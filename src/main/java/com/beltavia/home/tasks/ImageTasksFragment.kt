package com.beltavia.home.tasks

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.CanvasUtils
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.beltavia.common.ui.load.IhtLoadStateView
import com.beltavia.common.ui.load.LoadMoreFooterView
import com.beltavia.common.ui.pressable.PressableTextView
import com.beltavia.common.util.DeviceUtils
import com.beltavia.fragment.BaseFragment
import com.beltavia.router.TransitionAnimStyle
import app.context.AppContext
import app.logging.event.LogEvent
import app.io.StringResources
import app.dialog.ColorRes
import app.list.loadmore.AdapterRefreshAction
import app.list.loadmore.ListHost
import app.list.loadmore.LoadMoreAction
import app.list.loadmore.PagedListViewModel
import app.list.loadmore.RefreshAction
import app.list.adapter.DiffListAdapter
import app.list.adapter.HeaderFooterAdapter
import app.home.res.DrawableRes
import app.home.res.IdRes
import app.home.res.LayoutRes
import app.home.res.StringRes
import app.home.binding.HomePageBinding
import app.home.imagetasks.ActionClickListener
import app.home.imagetasks.AvatarClickListener
import app.home.imagetasks.CoinEntranceClickListener
import app.home.imagetasks.ImageTaskListViewModel
import app.home.imagetasks.ListHeightLayoutListener
import app.home.imagetasks.NicknameClickListener
import app.home.imagetasks.ProfileEntryClickListener
import app.home.imagetasks.RefreshListener
import app.home.imagetasks.ResultRefreshListener
import app.home.imagetasks.StateClickListener
import app.home.imagetasks.TaskItemClickHandler
import app.home.imagetasks.TaskPollingLoader
import app.home.imagetasks.TipOffsetLayoutListener
import home.tasks.cell.ImageTaskAdapter
import i.f.h.q.model.ImageTaskItem
import i.f.h.q.model.TaskEvent
import app.router.UrlRouter
import app.util.DisplayUtils
import kotlinx.coroutines.launch

/**
 * Serves as the ListHost for its own list by exposing the footer and RecyclerView that the
 * load-more helpers drive.
 */
class ImageTasksFragment : BaseFragment(), ListHost<ImageTaskItem> {

	/**
	 * Set only in onCreateView, and only once every required view has been found, so reading it
	 * earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var binding: HomePageBinding

	/**
	 * Built with a plain constructor instead of a provider, so each fragment instance has its own
	 * view model and that state lasts only as long as the instance.
	 */
	val viewModel: ImageTaskListViewModel by lazy {
		ImageTaskListViewModel()
	}

	/**
	 * Getters rather than stored fields, so every access reads from the current binding and picks
	 * up a recreated view.
	 */
	private val tasksRecycler get() = binding.tasksContainer

	private val loadStateViewLazy get() = binding.loadStateView

	/**
	 * requireContext throws if the fragment is not attached, so the first access must come after
	 * attachment; later accesses reuse the same footer.
	 */
	private val loadMoreFooterLazy by lazy { LoadMoreFooterView(requireContext()) }

	private val adapterLazy by lazy {
		ImageTaskAdapter(TaskItemClickHandler(this))
	}

	/**
	 * Read once from the arguments. If there are no arguments or no such key, this is false.
	 */
	private val shouldAvoidNavigationBar by lazy {
		arguments?.getBoolean("should_avoid_navigation_bar", false) ?: false
	}
	/**
	 * registerForActivityResult must run before the fragment reaches CREATED, which is why both
	 * launchers are field initializers. This one serves the nickname and avatar pages.
	 */
	private val userInfoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultRefreshListener(this))
	/**
	 * Used for the coin-purchase page and for OpenRouter events, so RefreshListener runs when they
	 * return.
	 */
	private val coinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RefreshListener(this))

	val adapter: DiffListAdapter<ImageTaskItem>
		get() = adapterLazy

	val loadStateView
		get() = loadStateViewLazy

	override val loadMoreFooter: LoadMoreFooterView
		get() = loadMoreFooterLazy

	override val recyclerView: RecyclerView
		get() = tasksRecycler

	fun openPage(path: String, callback: ActivityResultLauncher<Intent>? = null, bundle: Bundle? = null) {
		UrlRouter.openUrlFromFragment(
			this@ImageTasksFragment, "iht://$path",
			callback, bundle, TransitionAnimStyle.NONE.styleValue
		)
	}

	/**
	 * Called on every stats emission, so one event is sent each time the profile state changes.
	 */
	fun reportCoinCount(eventName: String, coinCount: Int) {
		val event = LogEvent(null)
		event.putExtra("coinCount", coinCount)
		event.send(eventName)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(LayoutRes.iht_image_tasks_fragment, container, false)
		// id of the view being looked up, reported if it is missing from the layout
		var missingId = IdRes.addCoinBtn
		// missingId is updated before each lookup. When a lookup returns null, return@run leaves
		// the block with missingId holding the id that failed. If every lookup succeeds, the
		// inline run lets `return root` return from onCreateView itself.
		run {
			val addCoinBtn = view.findViewById<PressableTextView>(missingId) ?: return@run
			missingId = IdRes.appNameView
			val appNameView = view.findViewById<TextView>(missingId) ?: return@run
			missingId = IdRes.avatarView
			val avatarView = view.findViewById<ShapeableImageView>(missingId) ?: return@run
			missingId = IdRes.avatarsContainer
			val avatarsContainer = view.findViewById<CoordinatorLayout>(missingId) ?: return@run
			missingId = IdRes.avatarsTitleView
			val avatarsTitleView = view.findViewById<TextView>(missingId) ?: return@run
			missingId = IdRes.bottomBgView
			val bottomBgView = view.findViewById<View>(missingId) ?: return@run
			missingId = IdRes.coinEntryContainer
			val coinEntryContainer = view.findViewById<CardView>(missingId) ?: return@run
			missingId = IdRes.coinEntryView
			val coinEntryView = view.findViewById<ImageView>(missingId) ?: return@run
			missingId = IdRes.guideView
			val guideView = view.findViewById<View>(missingId) ?: return@run
			missingId = IdRes.loadStateView
			val loadStateView = view.findViewById<IhtLoadStateView>(missingId) ?: return@run
			missingId = IdRes.logoIconView
			val logoIconView = view.findViewById<ImageView>(missingId) ?: return@run
			missingId = IdRes.nicknameView
			val nicknameView = view.findViewById<TextView>(missingId) ?: return@run
			missingId = IdRes.profileEntryView
			val profileEntryView = view.findViewById<ImageView>(missingId) ?: return@run
			missingId = IdRes.resetBtn
			val resetBtn = view.findViewById<PressableTextView>(missingId) ?: return@run
			missingId = IdRes.statusBarPaddingView
			val statusBarPaddingView = view.findViewById<View>(missingId) ?: return@run
			missingId = IdRes.tasksContainer
			val tasksContainer = view.findViewById<RecyclerView>(missingId) ?: return@run
			missingId = IdRes.topBgView
			val topBgView = view.findViewById<View>(missingId) ?: return@run
			missingId = IdRes.topContainer
			val topContainer = view.findViewById<AppBarLayout>(missingId) ?: return@run
			// An unchecked cast, so a layout whose root is not a ConstraintLayout throws
			// ClassCastException here.
			val root = view as ConstraintLayout
			binding = HomePageBinding(
				root, addCoinBtn, appNameView, avatarView, avatarsContainer, avatarsTitleView,
				bottomBgView, coinEntryContainer, coinEntryView, guideView, loadStateView,
				logoIconView, nicknameView, profileEntryView, resetBtn, statusBarPaddingView,
				tasksContainer, topBgView, topContainer
			)
			return root
		}
		// Reached only when a lookup failed. The resource name makes the exception show which view
		// is missing.
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	/**
	 * An empty list is ignored, so the adapter keeps the items it already shows. The loading flag
	 * is true only while the adapter is still empty.
	 */
	fun renderTasks(viewModel: PagedListViewModel<ImageTaskItem>, items: List<ImageTaskItem>, firstLoad: Boolean) {
		if (items.isNotEmpty()) {
			val loading = adapter.itemCount == 0
			adapter.submitItems(items, firstLoad, AdapterRefreshAction(loading, this, viewModel))
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Only the current load job is cancelled. The view model itself stays with the fragment
		// instance.
		viewModel.loadJob?.cancel()
	}

	override fun onResume() {
		super.onResume()
		// Launched in viewModelScope rather than a view scope, so a new loader starts on every
		// resume and is not cancelled by the view lifecycle.
		viewModel.viewModelScope.launch { TaskPollingLoader(viewModel).load() }
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// This collector runs in the view's lifecycleScope and is not paused below STARTED. NoOp
		// events are dropped before dispatch.
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.taskEventFlow.collect {
				if (it === TaskEvent.NoOp) {
					return@collect
				}
				// Close scrolls the list to the top. Loading opens the coin page with keyfrom=home
				// through coinLauncher. Cancel and Retry open the nickname and avatar editors
				// through userInfoLauncher. Any other event is ignored.
				when (it) {
					is TaskEvent.Close -> {
						binding.tasksContainer.scrollToPosition(0)
					}

					is TaskEvent.OpenUrl -> {
						UrlRouter.openUrlFromFragment(this@ImageTasksFragment, it.routerUrl)
					}

					is TaskEvent.OpenRouter -> {
						UrlRouter.openUrlFromFragment(this@ImageTasksFragment, it.routerUrl, coinLauncher)
					}

					is TaskEvent.Loading -> {
						openPage("payment/coin/add", coinLauncher, Bundle().apply { putString("keyfrom", "home") })
					}

					is TaskEvent.ShowRemainTime -> openTaskPage(this@ImageTasksFragment, "wait/generate", it.taskId, it.remainMins)
					is TaskEvent.OpenTask -> openTaskPage(this@ImageTasksFragment, "generated/images", it.item.id, 0, it.item.createdTime, it.item.imageCount)
					is TaskEvent.Dismiss -> {
						openPage("model/reset", bundle = Bundle().apply { putString("keyfrom", "home") })
					}

					is TaskEvent.Cancel -> openPage("modify/nickname", userInfoLauncher)
					is TaskEvent.Retry -> openPage("modify/avtar", userInfoLauncher)
					else -> {}
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			this@ImageTasksFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
				// On each emission the coin click listener is rebound with the latest stats and
				// the avatar is reloaded with a placeholder. A null or blank nickname gets the
				// placeholder text in color C002, and any other nickname is shown in C001.
				viewModel.statsStateFlow.collect {
					reportCoinCount("/event/Homepage/Profile/Display", it.coinCount)
					binding.addCoinBtn.setOnClickListener(CoinEntranceClickListener(this@ImageTasksFragment, it))
					val avatarView: ImageView = binding.avatarView
					val imageLoader = Coil.imageLoader(avatarView.context)
					val request = ImageRequest.Builder(avatarView.context).data(it.avatar).target(avatarView)
					CanvasUtils.setImageData(request, it.avatar, 0, 2)
					CanvasUtils.setPlaceholder(request, DrawableRes.iht_home_default_avatar)
					imageLoader.enqueue(request.build())
					if (it.nickname.isNullOrBlank()) {
						binding.nicknameView.setTextColor(ResourcesCompat.getColor(AppContext.instance.resources, ColorRes.tutor_color_std_C002, null))
						binding.nicknameView.text = StringResources.getString(StringRes.iht_home_no_nickname_text)
					} else {
						binding.nicknameView.setTextColor(ResourcesCompat.getColor(AppContext.instance.resources, ColorRes.tutor_color_std_C001, null))
						binding.nicknameView.text = it.nickname
					}
					// A count of 0 or less shows the generic add-coin text. A positive count, for
					// example 5, is formatted into iht_home_add_coin_format.
					binding.addCoinBtn.text = if (it.coinCount <= 0) {
						StringResources.getString(StringRes.iht_home_add_coin_desc)
					} else {
						AppContext.instance.getString(StringRes.iht_home_add_coin_format, it.coinCount)
					}
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			this@ImageTasksFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.entranceStateFlow.collect {
					// Both values must be non-blank. For example, an imageId with a null jumpUrl
					// hides the card, and nested scrolling is enabled only while the card is
					// shown.
					val showImage = !it.imageId.isNullOrBlank() && !it.jumpUrl.isNullOrBlank()
					binding.coinEntryContainer.visibility = if (showImage) View.VISIBLE else View.GONE
					binding.tasksContainer.isNestedScrollingEnabled = showImage
					if (!showImage) {
						// 如果首页顶部的 view 隐藏了，那列表高度要修改为填满屏幕
						if (!binding.topContainer.isLaidOut || binding.topContainer.isLayoutRequested) {
							binding.topContainer.addOnLayoutChangeListener(ListHeightLayoutListener(this@ImageTasksFragment))
						} else {
							binding.tasksContainer.layoutParams = binding.tasksContainer.layoutParams.apply {
								this.height = binding.avatarsContainer.height - binding.topContainer.height
							}
						}
					}
					if (showImage) {
						val coinEntryView: ImageView = binding.coinEntryView
						val imageUrl = CanvasUtils.imageUrl(it.imageId, 0, 0, 6)
						val imageLoader = Coil.imageLoader(coinEntryView.context)
						val request = ImageRequest.Builder(coinEntryView.context).data(imageUrl).target(coinEntryView)
						imageLoader.enqueue(request.build())
						// The listener holds this emission's state. When the card is hidden, the
						// old listener stays but the view is GONE.
						binding.coinEntryContainer.setOnClickListener(StateClickListener(this@ImageTasksFragment, it))
					}
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			this@ImageTasksFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.loadStateFlow.collect {
					loadStateView.setState(it)
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			this@ImageTasksFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.loadMoreStateFlow.collect {
					loadMoreFooter.setState(it)
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			this@ImageTasksFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.listStateFlow.collect {
					// List updates are always passed with firstLoad = false.
					renderTasks(viewModel, it.items, false)
				}
			}
		}
		binding.avatarView.setOnClickListener(AvatarClickListener(this))
		binding.nicknameView.setOnClickListener(NicknameClickListener(this))
		binding.profileEntryView.setOnClickListener(ProfileEntryClickListener(this))
		binding.resetBtn.setOnClickListener(ActionClickListener(this))
		// When the OS type is known, the system "status_bar_height" dimen is used. getIdentifier
		// returns 0 when that dimen is absent, and then 72 is used. An UNKNOWN OS gives 0 height.
		binding.statusBarPaddingView.updateLayoutParams<ViewGroup.LayoutParams> {
			height = if (DeviceUtils.getOSType() != DeviceUtils.OSType.UNKNOWN) {
				val identifier = AppContext.instance.resources.getIdentifier("status_bar_height", "dimen", "android")
				if (identifier > 0) DisplayUtils.getDimensionPixelSize(identifier) else 72
			} else {
				0
			}
		}
		// 8 is multiplied by the screen density, for example density 3 gives a corner radius of 24
		// px.
		binding.avatarView.shapeAppearanceModel = binding.avatarView.shapeAppearanceModel.toBuilder().setAllCornerSizes(DisplayUtils.getDisplayMetrics().density * 8f).build()
		if (shouldAvoidNavigationBar) {
			CanvasUtils.clipRoundRect(binding.avatarsContainer, (0 * DisplayUtils.getDisplayMetrics().density).toInt())
		}
		binding.avatarsContainer.addOnLayoutChangeListener(TipOffsetLayoutListener(this))
		val layoutManager = LinearLayoutManager(requireContext())
		binding.tasksContainer.layoutManager = layoutManager
		// The retry and load-more actions feed back into the same view model. The footer is set up
		// only after the wrapped adapter has been attached.
		loadStateView.setRetryListener(RefreshAction(viewModel))
		loadMoreFooter.setLoadMoreListener(LoadMoreAction(viewModel))
		recyclerView.adapter = HeaderFooterAdapter(adapter)
		loadMoreFooter.setup(recyclerView)
		// Runs after all collectors have been launched, once per view creation.
		viewModel.loadEntrance()
	}

	companion object {

		const val NO_FLAGS = 0
		/**
		 * Always puts the task id and keyfrom=home. Each optional extra is added only when it is
		 * above zero. For example, ShowRemainTime with remainMins 0 sends only the id and keyfrom.
		 * createdTime is a Long compared against the Int constant.
		 */
		fun openTaskPage(fragment: ImageTasksFragment, path: String, taskId: Int, remainMinutes: Int = NO_FLAGS, createdTime: Long = 0L, imageCount: Int = 0) {
			val bundle = Bundle()
			bundle.putInt("generated_images_task_id", taskId)
			if (remainMinutes > NO_FLAGS) {
				bundle.putInt("waiting_task_remain_minutes", remainMinutes)
			}
			if (createdTime > NO_FLAGS) {
				bundle.putLong("generated_task_created_time", createdTime)
			}
			if (imageCount > NO_FLAGS) {
				bundle.putInt("generated_task_image_count", imageCount)
			}
			bundle.putString("keyfrom", "home")
			UrlRouter.openUrlFromFragment(fragment, "iht://$path", bundle = bundle)
		}
	}
}
