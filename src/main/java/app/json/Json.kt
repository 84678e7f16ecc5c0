package app.json

import app.feature.base.common.JsonUtils

/** Parses this JSON text into [type] with the app's Gson. */
fun <T> String.fromJson(type: Class<T>): T? = JsonUtils.fromJson(this, type)
