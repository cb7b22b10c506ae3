/*
 * Carries an account string and a mobile string as one immutable pair.
 */
package com.elmetra.sports2b.user.acount

class AccountInfo(
    val account: String,
    val mobile: String
)
