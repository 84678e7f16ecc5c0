/*
 * Builds ModelService from the shared HttpClientFactory, typed as a function so it can feed lazy
 * directly.
 */
package com.beltavia.home.model

import com.beltavia.home.model.ModelRepo.ModelService
import lib.network.client.HttpClientFactory

object ModelServiceFactory : () -> ModelService {
    override fun invoke(): ModelService {
        return HttpClientFactory.instance.create(ModelService::class.java)
    }
}
