/*
 * A closed set of three states: loading, error, or content holding one SalePlanItem.
 */
package app.core.payment.ui.state

import com.beltavia.payment.base.models.SalePlanItem

sealed interface SalePlanState {
    object Loading : SalePlanState
    object Error : SalePlanState
    class Content(val item: SalePlanItem) : SalePlanState
}
