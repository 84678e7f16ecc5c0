/*
 * Holds an optional list of generated images and an optional style, both null by default.
 */
package com.beltavia.generated.images.models

import com.beltavia.business.common.model.GeneratedImageItem
import com.beltavia.common.model.IData

class GeneratedImagesItem(
    val images: List<GeneratedImageItem>? = null,
    val style: GeneratedStyleItem? = null
) : IData
