/*
 * Gathers training routes; COURSES_DETAIL is a compile-time copy of corelab's
 * TRAINING_COURSES_DETAIL, so both hold the same string.
 */
package com.elmetra.training.activity

import com.elmetra.corelab.utils.TRAINING_COURSES_DETAIL

/**
 * Router paths of the training pages, for the @Route/@Page annotations. The same strings are the
 * keys XRouterModuleInit_training registers the pages under.
 */
object Routes {
    object Training {
        const val COURSES_DETAIL = TRAINING_COURSES_DETAIL
    }
}
