/*
 * Empty marker interface; it declares no members to implement.
 */
package com.elmetra.corelab.mvvm

interface BaseViewModel
