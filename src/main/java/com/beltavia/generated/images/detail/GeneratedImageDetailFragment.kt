/*
 * Shows a horizontally swiped list of images taken from a serialized DetailItem array in the
 * arguments, with a position indicator and the current item's name. onCreate finishes the activity
 * when the array is null or empty. onViewCreated sizes the status bar spacer and wires the list,
 * its snap helper and its listeners. It then finds the item whose imageUrl equals the
 * clicked_image_id argument, shows it in the indicator, scrolls to it and loads every URL into the
 * adapter. The helper listeners receive this fragment, and currentIndex and updateIndicator stay
 * public so they can read and update it.
 */
package com.beltavia.generated.images.detail

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.OneShotPreDrawListener

import com.beltavia.common.util.DeviceUtils
import com.beltavia.fragment.BaseSingleFragment
import com.beltavia.permission.PermissionHelper

import com.beltavia.base.app.AppContext
import com.beltavia.generated.images.R
import com.beltavia.generated.images.databinding.IhtGeneratedImageDetailFragmentBinding
import com.beltavia.generated.images.ui.ImagePreviewAdapter
import com.beltavia.generated.images.ui.ItemSpacingDecoration
import com.beltavia.generated.images.ui.ImageScrollListener
import com.beltavia.generated.images.ui.PreDrawAction
import com.beltavia.generated.images.ui.ImageSnapAttacher
import com.beltavia.generated.images.ui.ShareClickListener
import com.beltavia.generated.images.ui.SaveClickListener
import com.beltavia.generated.images.model.DetailItem

/**
 * 生成详情图片
 */
class GeneratedImageDetailFragment : BaseSingleFragment() {

    companion object {
        private const val INITIAL_INDEX = 0
    }

    /**
     * This is assigned in onCreateView, so a call to updateIndicator before the view exists throws
     * for an uninitialized lateinit.
     */
    private lateinit var binding: IhtGeneratedImageDetailFragmentBinding

    // 点击图片的id
    private val clickedImageId: String? by lazy {
        arguments?.getString("clicked_image_id")
    }

    /**
     * This stays 0 when no item matches, because updateIndicator ignores the -1 from
     * checkOnClickedItemIndex.
     */
    var currentIndex: Int = INITIAL_INDEX
        private set

    // 获取传入的目标数据源
    val detailItems: Array<DetailItem>? by lazy {
        // Read once through lazy; API 33 and later uses the typed lookup, while older versions
        // cast and get null for a wrong type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(
                "detail_items",
                Array<DetailItem>::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable("detail_items") as? Array<DetailItem>
        }
    }

    // 初始化的适配器
    private val imageAdapter: ImagePreviewAdapter by lazy {
        ImagePreviewAdapter()
    }

    // 列表滑动吸附辅助类
    private val snapHelper: ImageSnapAttacher by lazy {
        ImageSnapAttacher()
    }

    // 自定义布局管理工具
    private lateinit var layoutManager: DetailImagesLayoutManager

    // 动态权限申请工具类
    private lateinit var permissionHelper: PermissionHelper

    // 更新界面展示的状态信息
    fun updateIndicator(index: Int) {
        // For an index of 0 with 4 items, the indicator gets 1 and 4; getOrNull gives a null name
        // when the index is past the end.
        if (index < 0) return
        val items = detailItems ?: return
        currentIndex = index
        binding.indicatorView.text = AppContext.instance.getString(
            R.string.iht_generated_image_indicator,
            currentIndex + 1,
            items.size
        )

        val item = items.getOrNull(currentIndex)
        binding.styleNameView.text = item?.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The method still goes on and creates permissionHelper after asking to finish.
        if (detailItems.isNullOrEmpty()) {
            finishActivity()
        }
        permissionHelper = PermissionHelper(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 初始化视图
        binding = IhtGeneratedImageDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 重新适配顶部状态栏占位的高度
        var tempPadding = 0
        run {
            val layoutParams = binding.statusBarPaddingView.layoutParams
            // The height stays 0 when the OS type is UNKNOWN, and falls back to 72 pixels when the
            // system dimension is missing.
            if (DeviceUtils.osType() != DeviceUtils.OSType.UNKNOWN) {
                val resId = AppContext.instance.resources.getIdentifier(
                    "status_bar_height", "dimen", "android"
                )

                tempPadding = if (resId > 0) {
                    AppContext.instance.resources.getDimensionPixelSize(resId) // 获取系统返回的状态栏高度
                } else {
                    72
                }
            }

            layoutParams.height = tempPadding
            // Setting the params again makes the view take the new height.
            binding.statusBarPaddingView.layoutParams = layoutParams
        }
        // 点击标题栏返回按钮的交互事件
        binding.titleBar.setLeftClickListener {
            finishActivity()
        }

        // 适配器初始化
        layoutManager = DetailImagesLayoutManager(requireContext())
        binding.imageListContainer.setLayoutManager(layoutManager)
        binding.imageListContainer.adapter = imageAdapter
        binding.imageListContainer.addItemDecoration(ItemSpacingDecoration())

        // 将吸附辅助类关联到列表
        snapHelper.attachToRecyclerView(binding.imageListContainer)
        // 滚动监听事件
        binding.imageListContainer.addOnScrollListener(ImageScrollListener(this))

        // 根据目标显示图片的下标显示信息
        val index = checkOnClickedItemIndex()

        updateIndicator(index)

        // Because a negative index is ignored, this is 0 or the matched index, so the scroll
        // always runs.
        val current = currentIndex
        if (current >= 0) {
            // 滚动到指定下标位置，并在下一次绘制前执行定位
            layoutManager.scrollToPosition(current)
            // The same position goes to a one-time action that runs just before the list's next
            // draw, once the scroll has been laid out.
            OneShotPreDrawListener.add(
                binding.imageListContainer,
                PreDrawAction(
                    binding.imageListContainer,
                    this,
                    current
                )
            )
        }

        // 图片数据加载到适配器中
        detailItems?.let {
            // URLs keep the array order, so adapter positions match the indices that
            // updateIndicator uses.
            val urlStr = it.map { item ->
                item.imageUrl
            }
            imageAdapter.imageUrls.clear()
            imageAdapter.imageUrls.addAll(urlStr)
            imageAdapter.notifyDataSetChanged()
        }
        // 点击分享按钮
        binding.shareBtn.setOnClickListener(ShareClickListener(this))

        // 点击保存按钮
        binding.saveBtn.setOnClickListener(SaveClickListener(this))
    }

    /**
     * 检查指定图片的下标位置
     */
    private fun checkOnClickedItemIndex(): Int {
        detailItems?.let {
            // The first match wins; return inside the inline forEachIndexed leaves the whole
            // function, and -1 means no match or no items.
            it.forEachIndexed { index, style ->
                if (style.imageUrl == clickedImageId) {
                    return index
                }
            }
        }
        return -1
    }
}
