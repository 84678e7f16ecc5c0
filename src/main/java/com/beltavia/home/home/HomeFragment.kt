/*
 * Hosts a home tab container and a me tab container and fills them with child fragments according
 * to the tab state emitted by HomeViewModel. The login, logout and new-task broadcasts, onResume,
 * restoreState and onViewCreated all call launchSync. While the fragment is started, a collector
 * on syncState sets the visibility of the tab bar and containers and calls showSubFragment.
 * showSubFragment reuses a child fragment found by its tag or instantiates one through the
 * fragment factory, then replaces the content of the container for that subtype's tab.
 */
package com.beltavia.home.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.transition.CanvasUtils
import app.logging.event.LogEvent
import app.util.DisplayUtils
import com.beltavia.business.common.model.ImageGenTaskType
import com.beltavia.fragment.BaseFragment
import app.home.res.TaskFormatterHolder
import com.beltavia.home.databinding.IhtHomePageBinding
import com.beltavia.home.home.tab.HomeTabClickListener
import com.beltavia.home.home.tab.HomeViewModel
import com.beltavia.home.home.tab.MeTabClickListener
import com.beltavia.home.home.tab.TabState
import com.beltavia.home.home.tab.serviceWaitCoroutine
import app.logging.AppLogger as Logger
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment() {
    /**
     * Built lazily from the fragment arguments, and a missing or unknown "home_tab" value resolves
     * to HOME through fromName.
     */
    val viewModel: HomeViewModel by lazy {
        HomeViewModel(
            HomeTab.fromName(arguments?.getString("home_tab")),
            arguments?.getString("launchFrom")
        )
    }

    private lateinit var binding: IhtHomePageBinding

    /**
     * "login", "logout" and "new_train_task_created" are registered here.
     */
    override fun getBroadcastActions(): Array<String>? = actionFilters

    override fun onBroadcastReceived(intent: Intent?) {
        // A null intent or an intent without an action is ignored.
        val action = intent?.action ?: return
        when (action) {
            "new_train_task_created" -> {
                // Defaults to 0 when the extra is missing.
                viewModel.createdTaskId = intent.getIntExtra("created_task_id", 0)
                // The current tab is re-emitted as selected before the wait coroutine starts, and
                // that coroutine runs in the view model's scope rather than the view's lifecycle.
                viewModel.syncStateFlow.value = TabState.TabSelected(viewModel.selectedTab)
                viewModel.viewModelScope.launch {
                    serviceWaitCoroutine(viewModel)
                }
            }
            "login" -> {
                // The provider is bound only for a new registration, and the call is skipped when
                // provider is null.
                if (intent.getBooleanExtra("is_new_register", false)) {
                    TaskFormatterHolder.provider?.bindFragment(this)
                }
                viewModel.launchSync()
            }
            "logout" -> {
                viewModel.launchSync()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the fragment manager adds the returned root
        // itself.
        binding = IhtHomePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun restoreState(savedState: Bundle?) {
        val tab = HomeTab.fromName(savedState?.getString("home_tab"))
        val launchFrom = savedState?.getString("launchFrom")
        // A launch from "push" always selects ME, whatever tab was saved, and a null bundle gives
        // HOME.
        viewModel.selectedTab = if (launchFrom == "push") HomeTab.ME else tab
        viewModel.launchSync()
    }

    override fun onResume() {
        super.onResume()
        viewModel.launchSync()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogEvent().send("/event/Homepage/Display")
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the lifecycle is at least STARTED, is cancelled when it drops
            // below that, and restarts on the next start.
            this@HomeFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.syncState.collect { tabState ->
                    binding.tabViews.visibility =
                        if (tabState == TabState.Idle)
                            View.GONE
                        else
                            View.VISIBLE
                    // In any state other than TabSelected, including Idle, the fresh-user
                    // subfragment is shown and the me container is hidden.
                    if (tabState !is TabState.TabSelected) {
                        binding.homeTabContainer.visibility = View.VISIBLE
                        binding.meTabContainer.visibility = View.GONE
                        showSubFragment(HomeSubType.FRESH_USER)
                    } else {
                        val tab = tabState.selectedTab
                        binding.homeTabIndicator.isSelected = tab == HomeTab.HOME
                        binding.meTabIndicator.isSelected = tab == HomeTab.ME
                        binding.homeTabContainer.visibility = if (tab == HomeTab.HOME) View.VISIBLE else View.GONE
                        binding.meTabContainer.visibility = if (tab == HomeTab.ME) View.VISIBLE else View.GONE
                        // IMAGE_TASKS is requested for either tab, and STYLE_SELECT only for HOME.
                        showSubFragment(HomeSubType.IMAGE_TASKS)
                        if (tab == HomeTab.HOME) {
                            showSubFragment(HomeSubType.STYLE_SELECT)
                        }
                    }

                }
            }
        }
        binding.homeTabIndicator.setOnClickListener(HomeTabClickListener(this))
        binding.meTabIndicator.setOnClickListener(MeTabClickListener(this))
        viewModel.launchSync()
        // The radius is 2 dp in pixels, for example density 3.0 gives 6.
        CanvasUtils.clipRoundRect(binding.homeTabIndicator, (DisplayUtils.getDisplayMetrics().density * 2).toInt())
    }

    /**
     * Does nothing when instantiation fails, so a bad class name or constructor leaves the
     * container as it was.
     */
    private fun showSubFragment(type: HomeSubType) {
        var subFragment: Fragment? = childFragmentManager.findFragmentByTag(type.fragmentTag)
        if (subFragment == null) {
            try {
                subFragment =
                    childFragmentManager.fragmentFactory.instantiate(
                        requireContext().classLoader,
                        type.fragmentClassName
                    )
                val args = Bundle()
                if (type == HomeSubType.STYLE_SELECT) {
                    args.putString("image_generate_task_type", ImageGenTaskType.IMAGE_GEN.type)
                }
                args.putString("keyfrom", "home")
                args.putBoolean(
                    "should_avoid_navigation_bar",
                    binding.tabViews.visibility != View.VISIBLE
                )
                subFragment.arguments = args
            } catch (e: Exception) {
                Logger.tag("HomeFragment")
                Logger.e(e, "")
                subFragment = null
            }
        }
        if (subFragment == null) {
            return
        }
        // The container depends on the subtype's tab, not on the tab currently selected.
        val container: FrameLayout = when (type.tab) {
            HomeTab.HOME -> binding.homeTabContainer
            HomeTab.ME -> binding.meTabContainer
        }

        try {
            // Replace removes any other fragment in that container, and a fragment found by tag is
            // committed again here. Commit errors, such as committing after state is saved, are
            // caught and logged.
            childFragmentManager.beginTransaction()
                .replace(container.id, subFragment, type.fragmentTag).commit()
        } catch (e: Exception) {
            Logger.tag("HomeFragment")
            Logger.e(e, "")
        }
    }

    companion object {
        private val actionFilters: Array<String> = arrayOf(
            "login",
            "logout",
            "new_train_task_created"
        )
    }
}
