package com.elmetra.training.activity

/**
 * Router path of a page class. The registration itself is XRouterModuleInit_training; nothing reads
 * this annotation at run time.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Route(val path: String)

/**
 * Marks a class as the page opened for path. Like [Route], it is not read at run time.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Page(val path: String)

/**
 * An activity field filled from the intent extra named key. AbsAppbarActivity injects these in
 * onCreate, before initVariables; a field whose extra is absent keeps its initial value.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Extra(val key: String)
