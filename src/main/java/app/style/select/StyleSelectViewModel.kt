/*
 * Holds the style selection screen state and publishes each part as a read-only state flow.
 * loadStyles fetches the style groups by gender and puts a recommended group in front. It hands
 * the result to applyGroups, which seeds the selection from preselected ids and the groups' own
 * flags. setItemSelected then edits selectedIds, capped by a maximum taken from the fetch. Both it
 * and applyGroups end in refreshState, which rebuilds the summary, count and button flags from the
 * current content.
 */
package app.style.select

import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModel
import com.beltavia.common.ui.load.IhtLoadState
import com.beltavia.select.styles.models.group.StyleGroupType
import com.beltavia.select.styles.repo.StyleSelectRepo
import com.yyinedu.common.network.model.TutorApiException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.list.state.ListState
import app.logging.event.LogEvent
import app.ui.toast.ToastThrottle
import app.host.FragmentBridge
import app.host.QuotaProvider
import app.host.ServiceLocator
import app.context.AppContext
import styles.select.model.SelectionLimit
import styles.select.model.StyleQuery
import styles.select.model.StyleSelectState
import styles.select.model.items.RecommendStyleItem
import styles.select.model.items.RecommendStyleGroupItem
import styles.select.model.items.StyleGroup
import styles.select.model.items.TypedStyleGroupItem
import styles.select.model.items.TypedStyleItem

/**
 * 选择styles
 * @param createMore StyleSelectFragment类型
 * @param nestedInHome 是否嵌套在首页
 */
class StyleSelectViewModel(val createMore: Boolean, val nestedInHome: Boolean) : ViewModel() {

    /**
     * Fixed per instance; sent with every tracked event and used for the keyfrom query.
     */
    internal val keyFrom: String by lazy { if (createMore) "createMore" else "createModel" }
    /**
     * Filled from the fetched result, keyed by gender string; loadStyles looks up the current
     * gender here.
     */
    private val groupMap: ArrayMap<String, List<TypedStyleGroupItem>> by lazy { ArrayMap() }
    internal val repo by lazy { StyleSelectRepo() }

    private val _loadState: MutableStateFlow<IhtLoadState> = MutableStateFlow(IhtLoadState.LOADING)
    val loadState: StateFlow<IhtLoadState> get() = _loadState

    /**
     * The list inside is edited in place and wrapped in a fresh ListState for each update.
     */
    private val _content: MutableStateFlow<ListState<StyleGroup<*>>> = MutableStateFlow(ListState(mutableListOf()))
    val content: StateFlow<ListState<StyleGroup<*>>> get() = _content

    private val _selectedState: MutableStateFlow<StyleSelectState> = MutableStateFlow(StyleSelectState(mutableListOf()))
    val selectedState: StateFlow<StyleSelectState> get() = _selectedState

    internal val _navigation: MutableStateFlow<StyleQuery> = MutableStateFlow(StyleQuery.AllStyles)
    val navigation: StateFlow<StyleQuery> get() = _navigation

    private val _startButtonVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val startButtonVisible: StateFlow<Boolean> get() = _startButtonVisible

    /**
     * Internal so the start action can disable it while binding; refreshState sets it to whether
     * anything is selected.
     */
    internal val _canConfirm = MutableStateFlow(false)
    val canConfirm: StateFlow<Boolean> get() = _canConfirm

    private val _selectedCount: MutableStateFlow<SelectionLimit> = MutableStateFlow(SelectionLimit.Unlimited)
    val selectedCount: StateFlow<SelectionLimit> get() = _selectedCount

    private val _moreMode: MutableStateFlow<Boolean> = MutableStateFlow(createMore)
    val moreMode: StateFlow<Boolean> get() = _moreMode

    /**
     * Read once by applyGroups, which marks these ids in every group and then clears the field.
     */
    var preselectedIds: IntArray? = null
    /**
     * Kept in selection order, which refreshState follows when building the summary.
     */
    internal val selectedIds: MutableList<Int> by lazy { mutableListOf() }
    internal val recommendService: QuotaProvider by lazy { ServiceLocator.resolve(QuotaProvider::class.java) }
    internal val moduleService: FragmentBridge by lazy { ServiceLocator.resolve(FragmentBridge::class.java) }
    /**
     * Used until loadStyles replaces it with the fetched maxChooseCount.
     */
    private var maxChooseCount: Int = 6 //最多选择数量
    var gender: String? = null

    /** 切换被选中风格列表的展开状态 */
    fun toggleExpanded() {
        trackEvent("/click/StyleSelect/Preview/Entry")
        // With nothing selected the flag stays unchanged, although the click is still tracked.
        if (selectedIds.size > 0) {
            _selectedState.value = selectedState.value.run {
                StyleSelectState(styles, !expanded)
            }
        }
    }

    /**
     * 设置item选中状态
     * @param styleId 风格id
     * @param check 是否选中
     */
    internal fun setItemSelected(styleId: Int, check: Boolean) {
        // Only adding is capped. With the default cap of 6, a seventh check shows the toast and
        // changes nothing, while unchecking always goes through.
        if (check && selectedIds.size >= maxChooseCount) {
            ToastThrottle.showToast(AppContext.context.getString(StringIds.iht_select_style_cannot_select_more, maxChooseCount))
            return
        }

        if (check) {
            selectedIds.add(styleId)
        } else {
            // Removes by value, not by index; only the first matching id is dropped.
            selectedIds.remove(styleId)
        }
        // Each group is replaced in place by its withStyleSelected copy, so content is current
        // before refreshState reads it.
        val itemList = _content.value.items.apply {
            forEachIndexed { position, item ->
                this[position] = item.withStyleSelected(styleId, check)
            }
        }
        _content.value = ListState(itemList)
        refreshState()
    }

    /**
     * 处理选中结果
     * @param groups 风格分组
     * @param recommend 推荐分组，插入到列表最前
     */
    internal fun applyGroups(groups: MutableList<StyleGroup<*>>?, recommend: List<StyleGroup<*>>?) {
        // The first typed group is renamed, then the recommended groups are inserted at index 0 in
        // reverse. For example, [R1, R2] over [A, B] gives [R1, R2, A, B].
        if (!recommend.isNullOrEmpty()) {
            groups?.firstOrNull()?.let { group ->
                if (group is TypedStyleGroupItem)
                    group.groupName = StyleGroupType.TYPED_GROUP.groupName
            }
            recommend.asReversed().forEach { item -> groups?.add(0, item) }
        }

        // Runs after the merge, so recommended groups get the preselected ids too.
        preselectedIds?.forEach { styleId ->
            groups?.forEach { group ->
                group.setSelected(styleId, true)
            }
        }
        preselectedIds = null

        // Null or empty groups only set EMPTY and leave the old content items in place.
        if (groups.isNullOrEmpty()) {
            _loadState.value = IhtLoadState.EMPTY
        } else {
            val itemList = _content.value.items.apply {
                clear()
                addAll(groups)
            }
            // The flag is whether the state was still LOADING, so it must be read before the
            // switch to SHOW_CONTENT.
            _content.value = ListState(itemList, loadState.value == IhtLoadState.LOADING)
            _loadState.value = IhtLoadState.SHOW_CONTENT
        }


        // The selection is rebuilt from the groups' flags, with each id added once. An id flagged
        // in both a recommended and a typed group counts once, and null groups leave the selection
        // empty.
        selectedIds.clear()
        groups?.forEach { group ->
            group.selectedStyleIds.forEach { id ->
                if (!selectedIds.contains(id)) selectedIds.add(id)
            }
        }
        refreshState()
    }

    internal suspend fun loadStyles(fetchModelSelectedIds: Boolean) {
        // gender 为空时按 keyfrom 查询
        if(gender.isNullOrBlank() && !fetchModelSelectedIds && !createMore) {
            _navigation.value = StyleQuery.ByKeyfrom(keyFrom)
        }

        // Set before the fetch, so applyGroups sees LOADING on a fresh load.
        _loadState.value = IhtLoadState.LOADING
        try {
            val result = repo.fetchStyleInfo(createMore)
            result.updateGender2TypedGroupItemsMap(groupMap)
            maxChooseCount = result.maxChooseCount
            // A gender that is already set wins; the fetched gender only fills a blank one.
            if(gender.isNullOrBlank()){
                if(!result.currentGender.isNullOrBlank()){
                    gender = result.currentGender
                }
            }

            // With no gender, all typed groups are shown and no recommendation is fetched.
            if (gender.isNullOrBlank()) {
                // 风格界面如果收不到gender，就使用所有分类
                applyGroups(result.allTypedGroupItems().toMutableList<StyleGroup<*>>(), null)
                return
            }
            val groupItems = groupMap[gender]
            // A gender with no groups counts as a failure, not as empty.
            if (groupItems.isNullOrEmpty()) {
                _loadState.value = IhtLoadState.FAILED
            } else {
                // The non-null assertion holds because a blank gender returned above.
                val recommend = repo.fetchRecommendStyleInfo(gender!!)
                applyGroups(groupItems.toMutableList<StyleGroup<*>>(), recommend.toGroupItem())
            }
        } catch (e: TutorApiException) {
            _loadState.value = IhtLoadState.FAILED
        }
    }

    /**
     * Each event carries keyfrom and the current gender, which may be null. status is added only
     * when given, such as the selected count from the start action.
     */
    internal fun trackEvent(eventName: String, status: Int? = null) {
        LogEvent(null).run {
            putExtra("keyfrom", keyFrom)
            putExtra("gender", gender)
            status?.let { putExtra("status", it) }
            send(eventName)
        }
    }

    internal fun refreshState() {
        // Each selected id is looked up in the typed groups first, then in the recommended groups,
        // whose item is converted. An id found in neither is left out of the summary.
        val styles = mutableListOf<TypedStyleItem>()
        if (selectedIds.isNotEmpty()) {
            val itemList = content.value.items
            val typedGroups = itemList.filterIsInstance(TypedStyleGroupItem::class.java)
            val allTypedStyles = mutableListOf<TypedStyleItem>().apply {
                typedGroups.forEach { group ->
                    addAll(group.styles)
                }
            }
            val recommendGroups = itemList.filterIsInstance(RecommendStyleGroupItem::class.java)
            val allRecommendStyles = mutableListOf<RecommendStyleItem>().apply {
                recommendGroups.forEach { group -> addAll(group.styles) }
            }
            selectedIds.forEach { styleId ->
                val item = allTypedStyles.firstOrNull { it.styleId == styleId } ?: allRecommendStyles.firstOrNull { it.styleId == styleId }?.let { recommend ->
                    TypedStyleItem(recommend.styleId, recommend.selected, recommend.name, recommend.showImgId)
                }
                item?.let { styles.add(it) }
            }
        }
        // The expanded flag survives only while the summary is non-empty.
        _selectedState.value = StyleSelectState(styles, selectedState.value.expanded && styles.isNotEmpty())
        // From the first refresh on, the count is Limited, for example 2 of 6.
        _selectedCount.value = SelectionLimit.Limited(selectedIds.size, maxChooseCount)
        // Hidden only when nested in home with nothing selected.
        val isStartButtonVisible = !(nestedInHome && selectedIds.size <= 0)
        // Logged only on a hidden-to-visible change, so this check must run before the new value
        // is stored.
        if (!startButtonVisible.value && isStartButtonVisible) {
            trackEvent("/event/StyleSelect/StartBtn/Display")
        }
        _startButtonVisible.value = isStartButtonVisible
        _canConfirm.value = selectedIds.size > 0
    }

    /**
     * Internal aliases for the same flows; contentFlow and mutableContentFlow both return
     * _content.
     */
    internal val accumulatedGroups get() = groupMap
    internal val loadStateFlow get() = _loadState
    internal val canConfirmFlow get() = _canConfirm
    internal val navigationFlow get() = _navigation
    internal val contentFlow get() = _content
    internal val mutableContentFlow get() = _content
    internal val selectedFlow get() = _selectedState
}
