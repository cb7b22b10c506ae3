package com.elmetra.corelab.exception

/**
 * 需要记录但不需要提示的错误
 */
class PrintIgnoreException @JvmOverloads constructor(override val message: String? = null, override val cause: Throwable? = null) : Exception(message, cause), IgnoreMessageException
