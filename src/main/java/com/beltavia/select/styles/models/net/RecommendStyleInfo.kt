/*
 * Turns the recommend-styles response into display groups. toGroupItem builds the recommend group
 * first and the latest group second, each through addRecommendItem. addRecommendItem maps every
 * net item with toRecommendStyleItem and stamps it with a show delay. The delay starts at the
 * current time in milliseconds and grows by DELAY_FOR_EVERY_ITEM for each item. It carries over
 * from the recommend group into the latest group, so the values keep rising across both groups.
 */
package com.beltavia.select.styles.models.net

import com.beltavia.common.model.IData
import com.beltavia.select.styles.models.group.StyleGroupType
import styles.select.model.items.RecommendStyleGroupItem
import styles.select.model.items.RecommendStyleItem
import styles.select.model.items.StyleGroup

/**
 * @description the net model for recommend styles
 */
data class RecommendStyleInfo(
    val latestStyles: List<RecommendStyleNetItem>? = null,
    val recommendStyles: List<RecommendStyleNetItem>? = null
) : IData {

    /**
     * Add the given styles as one group into group data, returns the show delay for the next item
     */
    private fun addRecommendItem(
        groupItems: MutableList<StyleGroup<*>>, netItems: List<RecommendStyleNetItem>,
        groupType: StyleGroupType, initDelayTime: Long
    ): Long {
        var delay = initDelayTime
        val itemList = netItems.map {
            // apply runs after the item is built, so each item keeps the value from before the
            // step. For example, a start of 1000 with two items gives 1000 and 4000, and the
            // method returns 7000.
            toRecommendStyleItem(it, delay).apply {
                delay += DELAY_FOR_EVERY_ITEM
            }
        }
        // An empty list adds no group, and the delay is returned unchanged.
        if (itemList.isNotEmpty()) {
            groupItems.add(RecommendStyleGroupItem(groupType.groupName, itemList))
        }
        return delay
    }

    private fun toRecommendStyleItem(item: RecommendStyleNetItem, initShowDelay: Long): RecommendStyleItem {
        // A missing style gives id 0 and an empty name, and a missing image id gives an empty
        // string.
        return RecommendStyleItem(
            item.style?.styleId ?: 0,
            item.defaultSelected,
            item.style?.styleName ?: "",
            item.showImgId ?: "",
            item.showLargeImage,
            item.desc,
            initShowDelay
        )
    }

    fun toGroupItem(): List<StyleGroup<*>> {
        val startTime = System.currentTimeMillis()
        return mutableListOf<StyleGroup<*>>().apply {
            var delay = startTime
            // A null list is skipped and leaves the delay as it was.
            recommendStyles?.let {
                delay = addRecommendItem(this, it, StyleGroupType.RECOMMEND_GROUP, delay)
            }
            latestStyles?.let {
                // The returned delay is dropped because no group follows.
                addRecommendItem(this, it, StyleGroupType.LATEST_GROUP, delay)
            }
        }
    }

    companion object {
        private const val DELAY_FOR_EVERY_ITEM = 3000L
    }
}
