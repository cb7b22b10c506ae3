/*
 * Declares an empty class with no fields or methods, so only its type carries meaning.
 */
package com.elmetra.sports2b.activity

class OnLiveVideoFinish
