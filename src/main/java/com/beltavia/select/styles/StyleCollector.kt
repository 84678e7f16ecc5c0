/*
 * Wraps the fragment in a StyleListAction and hands it to the repository when collect is called.
 */
package com.beltavia.select.styles

import l.a.e2.m

@Suppress("EXPERIMENTAL_API_USAGE")
internal class StyleCollector(private val repository: m<*>, private val fragment: StyleSelectFragment) {

    suspend fun collect() {
        repository.a(StyleListAction(fragment))
    }
}
