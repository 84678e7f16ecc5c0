/*
 * Holds the image selection limit, which defaults to nine when not given.
 */
package com.beltavia.account.models

import com.beltavia.common.model.IData

data class ChoseImageConfig(val imageSelectLimitCount: Int = 9) : IData
