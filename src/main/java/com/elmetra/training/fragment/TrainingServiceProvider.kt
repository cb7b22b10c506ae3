/*
 * Supplies the training HTTP service as a function object, asking RetrofitFactory for it on each
 * call.
 */
package com.elmetra.training.fragment

import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.training.http.TrainingService

internal object TrainingServiceProvider : () -> TrainingService {
    override fun invoke(): TrainingService {
        return RetrofitFactory.create(TrainingService::class.java)
    }
}
