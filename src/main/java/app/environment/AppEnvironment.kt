package app.environment

import com.beltavia.environment.Area
import com.beltavia.environment.PackageMode
import java.util.Locale

/**
 * AppEnvironment object - centralized management of application environment state
 * Supports two core configurations: PackageMode (online/inhouse package) and Area (region)
 */
 object AppEnvironment {

    var appId: String? = null
    var flag: Boolean = false
    var debugEnabled: Boolean = false
    var commitId: String = ""

    /**
     * Filled on first read of language2 and never cleared, so later changes to area or the device
     * locale are not picked up.
     */
    private var cachedLanguage: String? = null

    /**
     * Packaging mode: ONLINE or INHOUSE
     */
    var packageMode: PackageMode = PackageMode.INHOUSE

    /**
     * Deployment area: OVERSEA or CHINA
     */
    var area: Area = Area.OVERSEA

    val language2: String
        get() {
            return cachedLanguage ?: run {
                val langCode = when (area) {
                    Area.OVERSEA -> {
                        // Map device language to supported codes
                        when {
                            // Chinese maps to "cn", not "zh"; any language not listed here falls
                            // back to "en".
                            Locale.getDefault().language.startsWith("en") -> "en"
                            Locale.getDefault().language.startsWith("zh") -> "cn"
                            Locale.getDefault().language == Locale("ja").language -> "ja"
                            Locale.getDefault().language == Locale("ko").language -> "ko"
                            else -> "en"
                        }
                    }
                    // China builds always use "cn", whatever the device locale.
                    Area.CHINA -> "cn"
                }
                cachedLanguage = langCode
                langCode
            }
        }

    val isOnline: Boolean
        get() = packageMode == PackageMode.ONLINE

    val isInhouse: Boolean
        get() = packageMode == PackageMode.INHOUSE

    /** The area under its older name. */
    val region: Area
        get() = area

    /** Only in-house packages may switch the service host. */
    fun canSwitchHost(): Boolean = isInhouse

    val environmentName: String
        get() = packageMode.flavor

    val areaCode: String
        get() = when (area) {
            Area.OVERSEA -> "50003"
            Area.CHINA -> "50004"
        }
}
