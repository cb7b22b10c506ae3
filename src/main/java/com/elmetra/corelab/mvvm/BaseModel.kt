/*
 * Empty open base class; it declares no members for subclasses.
 */
package com.elmetra.corelab.mvvm

open class BaseModel
