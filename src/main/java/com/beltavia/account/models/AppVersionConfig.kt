/*
 * Holds the latest published app version; null when not given.
 */
package com.beltavia.account.models

import com.beltavia.common.model.IData

data class AppVersionConfig(
    val latestPublishedVersion: String? = null
) : IData
