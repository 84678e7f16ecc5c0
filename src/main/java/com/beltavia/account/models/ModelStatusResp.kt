/*
 * Carries a model status string, empty by default but nullable.
 */
package com.beltavia.account.models

import com.beltavia.common.model.IData

data class ModelStatusResp(val status: String? = "") : IData
