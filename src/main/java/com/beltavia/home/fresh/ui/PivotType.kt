package com.beltavia.home.fresh.ui

/**
 * The point a unit of the home animation scales from; the views match on the ordinal, so the order
 * is fixed: edges first, then corners, then the centre.
 */
enum class PivotType {
    LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM, CENTER
}
