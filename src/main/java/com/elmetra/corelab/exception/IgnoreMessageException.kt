package com.elmetra.corelab.exception

/**
 * 不需要提示的异常错误
 */
interface IgnoreMessageException
