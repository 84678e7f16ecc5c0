/*
 * A load fragment that shows the task list, or an animated empty state with a start button when
 * there are no tasks. renderContent takes the view model's TaskState and switches between the two
 * layouts, while events collected from eventFlow during the view's lifetime become navigation
 * through Navigator or PageService. Four broadcast actions, and coming back from a login page,
 * both reload tasks through viewModel.loadTasks(). createContentView must run first, because it
 * sets contentViewBinding, which every later callback reads.
 */
package com.beltavia.sixcolor.home

import android.content.BroadcastReceiver
import android.os.Bundle
import android.view.View
import android.view.ViewStub

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import art.pixpi.caiyu.R

import com.beltavia.fragment.load.BaseLoadFragment
import com.beltavia.router.TransitionAnimStyle

import app.core.common.context.AppContext
import app.core.common.res.ResourceUtils
import app.core.load.state.LoadState
import app.core.main.databinding.IhtHomePageContentBinding
import app.core.main.home.HomeViewModel
import app.core.main.home.adapter.TaskAdapter
import app.core.main.home.state.HomeEvent
import app.core.main.home.state.TaskState
import app.core.router.Navigator
import app.core.service.api.locator.PageService
import app.core.service.api.locator.ServiceLocator
import app.logging.android.core.Logger

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HomeFragment: BaseLoadFragment() {
    companion object {
        /**
         * Default for remainMinutes: any value of zero or below leaves the remaining-minutes key
         * out of the route arguments.
         */
        private const val defaultFlag = 0
    }

    override val title: String = ResourceUtils.getString(R.string.iht_home_title)

    /**
     * Created along with the fragment instance, so a recreated fragment gets a new view model.
     */
    private val viewModel = HomeViewModel()

    override fun getViewModel() = viewModel

    private lateinit var contentViewBinding: IhtHomePageContentBinding

    private val taskAdapter by lazy { TaskAdapter { viewModel.onTaskClick(it) } }
    /**
     * Lazy, so every call to buildBroadcastMap() returns this same receiver and action pair.
     */
    private val receiverFilters by lazy {
        buildBroadcastMap(
            arrayOf(
                "generate_task_created",
                "generate_task_finished",
                "login",
                "logout",
            )
        ) {
            // Launched in the view model's scope, so the reload is not cancelled when the view is
            // destroyed.
            viewModel.viewModelScope.launch { viewModel.loadTasks() }
        }
    }

    /**
     * Inflates the content layout into the stub and binds it; the binding is then used by
     * rendering and by the lifecycle callbacks.
     */
    override fun createContentView(contentViewStub: ViewStub): View {
        return contentViewStub.let {
            it.layoutResource = R.layout.iht_home_page_content
            return@let it.inflate()
        }.also {
            contentViewBinding = IhtHomePageContentBinding.bind(it)
        }
    }

    override fun renderContent(content: LoadState.Content) {
        // Assumes every content state is a TaskState; any other subtype throws ClassCastException
        // here.
        val state = (content as TaskState)
        val taskIsEmpty = state.taskList.isEmpty()
        contentViewBinding.run {
            titleView.isVisible = taskIsEmpty
            animView.isVisible = taskIsEmpty
            // An empty list shows the title and starts the animation; a non-empty list stops it
            // and shows the tasks instead.
            if (taskIsEmpty) {
                Logger.tag("mfl_test")
                Logger.d("startAnim")
                animView.switcher.animator.start()
            } else {
                animView.stop()
            }
            tasksContainer.isVisible = !taskIsEmpty
            bottomBgView.isVisible = !taskIsEmpty
            // The list is submitted even when it is empty, so rows from an earlier list are diffed
            // away.
            taskAdapter.differ.submitList(state.taskList, null)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopped while paused; onStart starts it again when the empty state is still shown.
        contentViewBinding.animView.stop()
    }

    override fun buildBroadcastMap(): Pair<BroadcastReceiver, Array<String>> = receiverFilters

    override fun onStart() {
        super.onStart()
        // Restarts the animation only when the last render showed the empty state, which matches
        // the stop in onPause.
        if (contentViewBinding.animView.isVisible)
            contentViewBinding.animView.switcher.animator.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.eventFlow.apply {
            // Scoped to the view, so collection ends when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                collect {
                    when (it) {
                        HomeEvent.None -> {
                        }
                        is HomeEvent.WaitGenerate -> {
                            navigateToPath(
                                "wait/generate",
                                it.taskId,
                                it.remainMinutes
                            )
                        }
                        is HomeEvent.GeneratedImages -> {
                            // remainMinutes keeps its default here, so only the task id goes into
                            // the bundle.
                            navigateToPath(
                                path = "generated/images",
                                taskId = it.taskId
                            )
                        }
                        is HomeEvent.Route -> {
                            Navigator.routerTo(
                                this@HomeFragment,
                                "iht://${it.path}",
                                styleValue = it.anim.styleValue,
                            )
                        }
                        is HomeEvent.LoginRoute -> {
                            // Login pages always open with the modal style, and the reload
                            // listener is then armed.
                            Navigator.routerTo(
                                this@HomeFragment,
                                "iht://${it.path}",
                                styleValue = TransitionAnimStyle.MODAL.styleValue
                            )
                            listenLogin()
                        }
                        is HomeEvent.OpenService -> {
                            // Hands this fragment to whatever PageService the locator returns at
                            // runtime.
                            ServiceLocator.get(PageService::class.java).open(this@HomeFragment)
                        }
                    }
                }
            }
        }

        contentViewBinding.tasksContainer.run {
            adapter = taskAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        contentViewBinding.startBtn.setOnClickListener { viewModel.toGenerate() }

        binding.titleBar.run {
            setBackIconVisible(false)
            // The profile icon sets the view model's currentEvent to a Route instead of routing
            // from here.
            setRightIcon(
                ResourcesCompat.getDrawable(
                    AppContext.get().resources,
                    R.drawable.iht_home_profile_entry,
                    null
                ),
                onRightButtonInvoke = { viewModel.currentEvent.value = HomeEvent.Route("profile") }
            )
        }
    }

    private fun navigateToPath(path: String, taskId: Int, remainMinutes: Int = defaultFlag) {
        val args = Bundle().apply {
            putInt("generated_images_task_id", taskId)
            if (remainMinutes > 0)
                putInt("generated_images_remain_minutes", remainMinutes)
        }
        Navigator.routerTo(
            this,
            "iht://$path",
            arg = args
        )
    }

    // Once the opened page has paused this one, act again when this page is resumed.
    private fun listenLogin() {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Every event before the first ON_PAUSE is ignored; that pause comes from the
                // login page covering this one.
                if (event != Lifecycle.Event.ON_PAUSE)
                    return
                // Removes itself at once, so each login route leads to at most one reload.
                lifecycle.removeObserver(this)
                // Uses the fragment's lifecycleScope, not the view's, and waits until the fragment
                // is resumed before the reload starts.
                lifecycleScope.launchWhenResumed {
                    viewModel.viewModelScope.launch { viewModel.loadTasks() }
                }
            }
        })
    }
}
