/*
 * Fetches recommended styles for the key, records a display event, then applies a mutable copy of
 * the given groups plus any recommendation group through the view model.
 */
package app.style.select

import com.yyinedu.common.network.model.TutorApiException
import styles.select.model.items.TypedStyleGroupItem

class LoadRecommendAction(
    private val viewModel: StyleSelectViewModel,
    private val key: String,
    private val groups: List<TypedStyleGroupItem>
) {
    suspend operator fun invoke() {
        val recommendStyles = try {
            viewModel.repo.fetchRecommendStyleInfo(key)
        } catch (e: TutorApiException) {
            null
        }
        viewModel.trackEvent("/event/StyleSelect/Display")
        viewModel.applyGroups(groups.toMutableList(), recommendStyles?.toGroupItem())
    }
}
