/*
 * Regions the build targets, each with its flavor name.
 */
package com.beltavia.environment

enum class Area(val flavor: String) {
    OVERSEA("oversea"),
    CHINA("china")
}
