/*
 * Runtime error that carries a numeric IM failure code along with its message.
 */
package com.elmetra.sports2b.tim

class IMException(val code: Int, override val message: String): RuntimeException(message)
