/*
 * Holds the name, value and nine other attributes of a java.net.HttpCookie as private fields, so a
 * cookie can be kept as an IData value and turned back into an HttpCookie when it is needed.
 */
package com.beltavia.sixcolor.helper.network

import com.beltavia.common.model.IData

import java.net.HttpCookie

class HttpCookieWrapper(origin: HttpCookie): IData {
    private val name = origin.name
    private val value = origin.value
    private val comment = origin.comment
    private val commentURL = origin.commentURL
    private val toDiscard = origin.discard
    private val domain = origin.domain
    private val maxAge = origin.maxAge
    private val path = origin.path
    private val portList = origin.portlist
    private val secure = origin.secure
    private val version = origin.version

    /**
     * Each call builds a new HttpCookie from the stored fields, and the source cookie is not kept,
     * so changes made to it after wrapping never show up here.
     */
    fun httpCookie(): HttpCookie {
        return HttpCookie(name, value).also {
            it.comment = comment
            it.commentURL = commentURL
            it.discard = toDiscard
            it.domain = domain
            it.maxAge = maxAge
            it.path = path
            it.portlist = portList
            it.secure = secure
            it.version = version
        }
    }
}
