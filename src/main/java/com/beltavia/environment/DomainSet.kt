/*
 * Lists two server environments, each with a name, a main host and a client-log endpoint.
 * webPageBase ignores the entry it is read from and picks its URL only from AppEnvironment.area.
 */
package com.beltavia.environment

import app.environment.AppEnvironment

enum class DomainSet(val domainName: String, val mainDomain: String, val clogService: String) {
    ONLINE(
        "online",
        "www.service-online.example",
        "www.service-online.example/client-log/android/log"
    ),
    TEST(
        "test",
        "www.service-test.example",
        "www.service-test.example/client-log/android/log"
    );

    val webPageBase: String
        get() = when (AppEnvironment.area) {
            Area.CHINA -> "https://www.site-cn.example"
            Area.OVERSEA -> "https://site-global.example"
        }

    companion object
}
