/*
 * Build package modes, each with its flavor name.
 */
package com.beltavia.environment

enum class PackageMode(val flavor: String) {
    ONLINE("online"),
    INHOUSE("inhouse")
}
