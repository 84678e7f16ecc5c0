/*
 * Parses an image task from JSON in two steps. It first matches the "status" field against each
 * ImageTaskStatus.status. It then parses the whole object into that status's item class and sets
 * the status on the result.
 */
package i.f.h.q.model

import app.feature.base.common.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.beltavia.home.tasks.models.ImageTaskStatus
import java.lang.reflect.Type

private const val KEY_STATUS = "status"

object TaskStatusDeserializer : JsonDeserializer<ImageTaskItem> {
    override fun deserialize(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): ImageTaskItem {
        // A missing, null, unmatched or unreadable status, such as from a non-object element,
        // falls back to UNKNOWN. The full parse below is outside this guard.
        val statusEnum = runCatching {
            val status = json.asJsonObject[KEY_STATUS]
            return@runCatching if (status != null && status !is JsonNull) {
                val statusStr = status.asString
                ImageTaskStatus.values().firstOrNull { it.status == statusStr }
                    ?: ImageTaskStatus.UNKNOWN
            } else {
                // 返回默认的
                ImageTaskStatus.UNKNOWN
            }
        }.getOrDefault(ImageTaskStatus.UNKNOWN)
        return JsonUtils.fromJson(json, statusEnum.itemClass()).apply {
            taskStatus = statusEnum
        }
    }
}
