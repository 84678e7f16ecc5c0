/*
 * Holds a user's generation quota, coin count and payment state, and derives whether a task can be
 * created.
 */
package com.beltavia.account.models

import com.beltavia.account.proto.`Account$UserInfo`.TaskStatus
import com.beltavia.common.model.IData

data class UserInterestInfo(
    val canCreateTask: Boolean,
    val dayLimitCount: Int,
    val todayUsedTimes: Int,
    val latestValidUserPlanId: Int,
    val payModelStatus: String? = "", // paidWithModel notPaid
    val coinCount: Int
) : IData {

    /**
     * Payment is checked first: "notPaid" gives CannotCreateForever even if canCreateTask is true,
     * while a paid status with canCreateTask false gives CannotCreateToday.
     */
    val taskStatus
        get() = if (!hasGenerateRight) {
            TaskStatus.CannotCreateForever
        } else if (!canCreateTask) {
            TaskStatus.CannotCreateToday
        } else {
            TaskStatus.CanCreate
        }

    /**
     * 是否有生图权限
     */
    val hasGenerateRight
        get() = !payModelStatus.isNullOrBlank() && payModelStatus != "notPaid"

    fun isModelCreated(): Boolean {
        // Only the exact value paidWithModel returns true.
        return payModelStatus == "paidWithModel"
    }
}
