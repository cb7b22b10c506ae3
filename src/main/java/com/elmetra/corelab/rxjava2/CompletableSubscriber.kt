/*
 * Base Completable observer that sends every error to the shared onError handler. Subclasses
 * supply onComplete.
 */
package com.elmetra.corelab.rxjava2

import io.reactivex.observers.DisposableCompletableObserver

abstract class CompletableSubscriber: DisposableCompletableObserver() {

  override fun onError(e: Throwable) {
    com.elmetra.corelab.rxjava2.onError(e)
  }
}
