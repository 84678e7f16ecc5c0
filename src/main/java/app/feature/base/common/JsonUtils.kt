package app.feature.base.common

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

/** The app's one Gson: Initializers add type adapters to [builder] and replace [gson] with its result. */
object JsonUtils {
    @JvmStatic
    val builder: GsonBuilder = GsonBuilder()

    @JvmStatic
    var gson: Gson = builder.create()

    @JvmStatic
    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)

    @JvmStatic
    fun <T> fromJson(json: JsonElement, type: Class<T>): T = gson.fromJson(json, type)

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromElement(json: JsonElement, type: Class<T>): T = fromJson(json, type)
}
