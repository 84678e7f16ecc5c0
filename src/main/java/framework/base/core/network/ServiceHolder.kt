/*
 * Holds the app's one ServiceImpl. Reading service before it is assigned throws.
 */
package framework.base.core.network

import framework.app.network.service.ServiceImpl

object ServiceHolder {
    lateinit var service: ServiceImpl
}
