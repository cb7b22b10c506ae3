/*
 * Provides RxJava 2 helpers: emitter calls that are skipped once downstream has cancelled or
 * disposed, lifecycle binding that disposes at ON_DESTROY, lambda-based observer factories, and
 * one shared error handler. Every observer built here sends errors to onError. That handler writes
 * the stack trace and then picks a user-facing reaction by error kind. On a 401 it logs the user
 * out through the user module and afterwards runs the Completable routed as "timLogout".
 */
package com.elmetra.corelab.rxjava2

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.R
import com.elmetra.corelab.exception.IgnoreMessageException
import com.elmetra.corelab.exception.is400Error
import com.elmetra.corelab.exception.is401Error
import com.elmetra.corelab.exception.isClientError
import com.elmetra.corelab.exception.isNetworkError
import com.elmetra.corelab.exception.isServerError
import com.elmetra.corelab.provider.IUserProvider
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.getString
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.Logger
import com.elmetra.corelab.utils.toast
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.CompletableSubscribeProxy
import com.uber.autodispose.FlowableSubscribeProxy
import com.uber.autodispose.MaybeSubscribeProxy
import com.uber.autodispose.SingleSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableMaybeObserver
import retrofit2.HttpException

inline fun <T> FlowableEmitter<T>.onNextSafely(data: T ) {
  if (!isCancelled) {
    onNext(data)
  }
}

/**
 * Without the cancellation check, an error raised after cancellation would be handed to RxJava's
 * global error hook as undeliverable.
 */
inline fun <T> FlowableEmitter<T>.onErrorSafely(exception: Exception) {
  if (!isCancelled) {
    onError(exception)
  }
}

inline fun <T> FlowableEmitter<T>.onCompleteSafely() {
  if (!isCancelled) {
    onComplete()
  }
}

/**
 * If the emitter is already cancelled, the disposable is neither attached nor disposed here, so
 * the caller keeps ownership of it.
 */
inline fun <T> FlowableEmitter<T>.setDisposableSafely(disposable: Disposable) {
  if (!isCancelled) {
    setDisposable(disposable)
  }
}

inline fun <T> SingleEmitter<T>.onSuccessSafely(data: T) {
  if (!isDisposed) {
    onSuccess(data)
  }
}

inline fun <T> SingleEmitter<T>.onErrorSafely(exception: Exception) {
  if (!isDisposed) {
    onError(exception)
  }
}

inline fun <T> SingleEmitter<T>.setDisposableSafely(disposable: Disposable) {
  if (!isDisposed) {
    setDisposable(disposable)
  }
}

inline fun CompletableEmitter.onCompleteSafely() {
  if (!isDisposed) {
    onComplete()
  }
}

inline fun CompletableEmitter.onErrorSafely(exception: Exception) {
  if (!isDisposed) {
    onError(exception)
  }
}

inline fun CompletableEmitter.setDisposableSafely(disposable: Disposable) {
  if (!isDisposed) {
    setDisposable(disposable)
  }
}

/**
 * Returns the receiver unchanged, and null stays null, so a call can be chained or reassigned in
 * one expression. The isDisposed check avoids disposing twice.
 */
inline fun Disposable?.disposeSafely(): Disposable? {
  if (this != null && !isDisposed) {
    dispose()
  }
  return this
}

/**
 * The subscription is disposed when the owner reaches ON_DESTROY, whatever state it was in when
 * subscribed. Subscribe on the returned proxy for this to apply.
 */
inline fun <T> Flowable<T>.autoDisposableDefault(
  lifecycleOwner: LifecycleOwner
): FlowableSubscribeProxy<T> = this
  .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))

inline fun Completable.autoDisposableDefault(
  lifecycleOwner: LifecycleOwner
): CompletableSubscribeProxy = this
  .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))

inline fun <T> Single<T>.autoDisposableDefault(
  lifecycleOwner: LifecycleOwner
): SingleSubscribeProxy<T> = this
  .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))

inline fun <T> Maybe<T>.autoDisposableDefault(
  lifecycleOwner: LifecycleOwner
): MaybeSubscribeProxy<T> = this
  .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))

/**
 * With no lambda, every item is dropped. The subscriber requests items without bound on start,
 * ignores completion and sends errors to onError.
 */
fun <T> flowableSubscriber(onNext: ((T) -> Unit)? = null): ElmetraSubscriber<T> =
  object : ElmetraSubscriber<T>() {
    override fun onNext(t: T) {
      onNext?.invoke(t)
    }
  }

/**
 * Unlike the other factories, onCompletable has no default, so callers must pass it even if it is
 * null. A Maybe ends in exactly one of success, empty completion or error.
 */
fun <T> maybeSubscriber(onSuccess: ((T) -> Unit)? = null, onCompletable: (() -> Unit)?): MaybeObserver<T> =
  object : DisposableMaybeObserver<T>() {
    override fun onSuccess(t: T) {
      onSuccess?.invoke(t)
    }

    override fun onComplete() {
      onCompletable?.invoke()
    }

    override fun onError(e: Throwable) {
      com.elmetra.corelab.rxjava2.onError(e)
    }
  }

fun <T> singleSubscriber(onSuccess: ((T) -> Unit)? = null): SingleSubscriber<T> =
  object : SingleSubscriber<T>() {
    override fun onSuccess(t: T) {
      onSuccess?.invoke(t)
    }
  }

fun completableSubscriber(onCompletable: (() -> Unit)? = null): CompletableSubscriber =
  object : CompletableSubscriber() {
    override fun onComplete() {
      onCompletable?.invoke()
    }
  }

/**
 * Writes the stack trace first, then takes the first matching branch in the order network, 400,
 * 401, server, client. For example, an IgnoreMessageException classed as a client error shows no
 * toast. Unmatched kinds are only logged.
 */
fun onError(throwable: Throwable?) {
  // A null throwable records a fixed marker and returns without any toast.
  if (throwable == null) {
    logImportant("未知异常", "onError")
    return
  }
  Logger.writeLog("Exception", Log.getStackTraceString(throwable))
  when {
    throwable.isNetworkError() -> toast(getString(R.string.error_network_disconnect))
    throwable.is400Error() -> {
      // The cast assumes is400Error matched an HttpException. message() gives the HTTP status
      // message shown to the user.
      toast((throwable as HttpException).message())
    }
    throwable.is401Error() -> {
      // 调用登出方法
      XRouter.with(appContext)
        .target("user:UserProvider")
        .route()
        .getObj()
        .let { it as IUserProvider }
        .logout()
        .andThen(
          XRouter.with(appContext)
            .target("timLogout")
            .route()
            .getObj()
            .let { it as Completable }
        )
        .subscribe(completableSubscriber())
    }

    throwable.isServerError() -> toast(getString(R.string.error_server))
    throwable.isClientError() -> {
      if (throwable !is IgnoreMessageException && throwable.message?.isNotEmpty() == true) {
        throwable.message?.let(::toast)
      }
    }
    else -> {
    }
  }
}
