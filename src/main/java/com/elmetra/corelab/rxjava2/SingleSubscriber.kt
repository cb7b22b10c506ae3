/*
 * Base Single observer that sends errors to the shared onError handler. Subclasses supply
 * onSuccess.
 */
package com.elmetra.corelab.rxjava2

import io.reactivex.observers.DisposableSingleObserver

abstract class SingleSubscriber<T> : DisposableSingleObserver<T>() {

  override fun onError(e: Throwable) {
    com.elmetra.corelab.rxjava2.onError(e)
  }
}
