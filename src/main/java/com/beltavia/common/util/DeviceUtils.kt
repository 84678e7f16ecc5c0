/*
 * Reports device facts from build properties and reflection: a display name built from
 * manufacturer and model, whether the OS brand equals "harmony", and a ROM type. The name and the
 * ROM type are worked out on the first call and kept in object fields, so later calls return the
 * stored value without reading the properties again.
 */
package com.beltavia.common.util

import android.os.Build
import android.view.WindowManager
import java.lang.reflect.InvocationTargetException

object DeviceUtils {

    private var cachedDeviceName: String? = null

    /**
     * Returns "" for null or blank input, otherwise uppercases only the first character and leaves
     * the rest unchanged, e.g. "acme x1" becomes "Acme x1".
     */
    fun String?.capitalize(): String = when {
        this == null || isBlank() -> ""
        this[0].isUpperCase() -> this.toString()
        else -> this[0].uppercaseChar() + substring(1)
    }

    fun getDeviceName(): String {
        val cached = cachedDeviceName
        // The name is rebuilt whenever the stored value is null or blank.
        if (cached.isNullOrBlank()) {
            val manufacturer = Build.MANUFACTURER

            val model = Build.MODEL

            // The startsWith check is case-sensitive, so the manufacturer is not repeated; e.g.
            // manufacturer "acme" with model "acme X1" gives "Acme X1", and with model "X1" gives
            // "Acme X1".
            cachedDeviceName = if (model.startsWith(manufacturer)) {
                model.capitalize()
            } else {
                manufacturer.capitalize() + " " + model
            }
        }
        return cachedDeviceName!!
    }

    /**
     * 判断是否是华为 HarmonyOS
     */
    fun isHarmonyOs(): Boolean {
        return try {
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            // The class object is passed as the receiver of a static method; any exception,
            // including a missing class, yields false.
            val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass)
            "harmony" == osBrand
        } catch (e: Exception) {
            false
        }
    }

    private var osType: OSType = OSType.UNKNOWN

    /**
     * 获取 ROM 类型
     */
    fun getOSType(): OSType {
        // UNKNOWN means "not yet computed"; after the first call the field holds MIUI, FLYME or
        // OTHER, so the reflection runs once.
        if (osType != OSType.UNKNOWN) return osType
        var miui = false
        var flyme = false
        try {
            val clz = Class.forName("android.os.SystemProperties")
            // Reads a system property through the hidden SystemProperties.get; a non-blank value
            // marks MIUI.
            val result = clz.getMethod("get", String::class.java).invoke(clz, "ro.miui.ui.version.name") as String
            miui = result.isNotBlank()
        } catch (e: ClassNotFoundException) {
        } catch (e: NoSuchMethodException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }
        if (!miui) {
            // Checked only when MIUI was not found; a declared field with this name is enough to
            // mark FLYME.
            try {
                val clz = WindowManager.LayoutParams::class.java
                clz.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                flyme = true
            } catch (e: NoSuchFieldException) {}
        }

        // MIUI takes priority over FLYME, and anything else becomes OTHER.
        osType = when {
            miui -> OSType.MIUI
            flyme -> OSType.FLYME
            else -> OSType.OTHER
        }
        return osType
    }

    enum class OSType {
        UNKNOWN,
        MIUI,
        FLYME,
        OTHER
    }
}
