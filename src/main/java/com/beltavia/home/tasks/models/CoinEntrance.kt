/*
 * Holds the coin entrance: image id, jump URL and visibility flag.
 */
package com.beltavia.home.tasks.models

import com.beltavia.common.model.IData

data class CoinEntrance(val entranceImageId: String, val jumpUrl: String, val show: Boolean): IData
