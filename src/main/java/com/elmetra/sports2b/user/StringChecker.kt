/*
 * Null-tolerant input checks where null always fails. Accounts only need to be non-empty,
 * passwords need 6 to 20 allowed characters, and mobiles need 11 digits starting with 1.
 */
package com.elmetra.sports2b.user

fun String?.matchAccount(): Boolean {
    return !isNullOrEmpty()
}

fun String?.matchPassword(): Boolean {
    return this?.matches(Regex("[a-zA-Z0-9!@#$%^&*()\\\\\\-=_+~`?><,./\"';:\\[\\]{}|]{6,20}")) ?: false
}

fun String?.matchMobile(): Boolean {
    return this?.matches(Regex("^1\\d{10}")) ?: false
}
