/*
 * Holds a style name that defaults to empty but may be null.
 */
package com.beltavia.generated.images.models

import com.beltavia.common.model.IData

class GeneratedStyleItem(val styleName: String? = "") : IData
