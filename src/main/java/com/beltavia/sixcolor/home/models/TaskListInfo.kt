/*
 * One page of items with cursors; hasMore is false only when endCursor is "0".
 */
package com.beltavia.sixcolor.home.models

import com.beltavia.common.model.IData

class TaskListInfo<T>(
    val startCursor: String = "",
    val endCursor: String = "",
    val list: List<T>? = null
) : IData {
    fun hasMore(): Boolean = endCursor != "0"
}
