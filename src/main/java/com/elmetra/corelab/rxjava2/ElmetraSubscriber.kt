/*
 * Base Flowable subscriber that sends errors to the shared onError handler and ignores completion.
 * Subclasses supply onNext.
 */
package com.elmetra.corelab.rxjava2

import io.reactivex.subscribers.DisposableSubscriber

abstract class ElmetraSubscriber<T> : DisposableSubscriber<T>() {

  override fun onError(t: Throwable) {
    com.elmetra.corelab.rxjava2.onError(t)
  }

  override fun onComplete() {
  }
}
