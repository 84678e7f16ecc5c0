/*
 * Function object that returns a new empty action list per call.
 */
package com.beltavia.select.styles

internal object EmptyListFactory : () -> ArrayList<() -> Unit> {
    override fun invoke(): ArrayList<() -> Unit> = ArrayList()
}
