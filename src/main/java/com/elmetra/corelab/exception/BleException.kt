/*
 * Open base exception that carries a required message and is marked IgnoreMessageException.
 */
package com.elmetra.corelab.exception

open class BleException(override val message: String) : Exception(message),
    IgnoreMessageException
