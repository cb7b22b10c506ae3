// Stand-in for com.iyao.recyclerviewhelper (the adapter package's top-level functions), written
// from this app's calls.
// Building wrapper chains (withHeader, withFooter, withStatusView, withSingleChoice, withWrapper),
// finding an adapter or wrapper in the chain behind a RecyclerView, mapping a position of the outer
// adapter to a position of an inner one, and refreshing the list adapter found in the chain.
// withHeader/withFooter/withStatusView called on a wrapper of the same kind add to it instead of
// wrapping again.
// Not done: nothing beyond these functions.
@file:JvmName("AdapterWrappers")

package com.iyao.recyclerviewhelper.adapter

import androidx.annotation.IdRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

// ---- building wrapper chains ----

/** Wraps this adapter in [wrapper] and returns the wrapper. */
fun <W : AbsAdapterWrapper<*>> RecyclerView.Adapter<*>.withWrapper(wrapper: W): W {
    wrapper.wrappedAdapter = this
    return wrapper
}

/** Adds headers (key = view type and order) to this header wrapper, or wraps this adapter in a new one. */
fun RecyclerView.Adapter<*>.withHeader(vararg headers: Pair<Int, RecyclerView.ViewHolder>): HeaderAndFooterWrapper =
    headerFooterWrapperOf(this).apply { headers.forEach { (key, holder) -> addHeader(key, holder) } }

/** Adds footers (key = view type and order) to this header wrapper, or wraps this adapter in a new one. */
fun RecyclerView.Adapter<*>.withFooter(vararg footers: Pair<Int, RecyclerView.ViewHolder>): HeaderAndFooterWrapper =
    headerFooterWrapperOf(this).apply { footers.forEach { (key, holder) -> addFooter(key, holder) } }

/** Adds status views (key = status = view type) to this status wrapper, or wraps this adapter in a new one. */
fun RecyclerView.Adapter<*>.withStatusView(vararg statusViews: Pair<Int, RecyclerView.ViewHolder>): StatusWrapper {
    val wrapper = this as? StatusWrapper ?: withWrapper(StatusWrapper())
    statusViews.forEach { (status, holder) -> wrapper.addStatusView(status, holder) }
    return wrapper
}

/** Wraps this adapter so that one row at a time can be checked through the Checkable [checkableId]. */
fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.withSingleChoice(@IdRes checkableId: Int): SingleChoiceWrapper<VH> =
    withWrapper(SingleChoiceWrapper(checkableId))

/** Same as [adapter].withHeader(...). */
@JvmName("withHeaderOf")
fun withHeader(adapter: RecyclerView.Adapter<*>, vararg headers: Pair<Int, RecyclerView.ViewHolder>): HeaderAndFooterWrapper =
    adapter.withHeader(*headers)

/** Same as [adapter].withStatusView(...). */
@JvmName("withStatusViewOf")
fun withStatusView(adapter: RecyclerView.Adapter<*>, vararg statusViews: Pair<Int, RecyclerView.ViewHolder>): StatusWrapper =
    adapter.withStatusView(*statusViews)

private fun headerFooterWrapperOf(adapter: RecyclerView.Adapter<*>): HeaderAndFooterWrapper =
    adapter as? HeaderAndFooterWrapper ?: adapter.withWrapper(HeaderAndFooterWrapper())

// ---- finding adapters in the chain ----

/** The RecyclerView's adapter; throws when none is set. */
fun RecyclerView.requireAdapter(): RecyclerView.Adapter<*> =
    adapter ?: throw IllegalStateException("no adapter attached")

/** The first adapter of type [T] in the wrapper chain of this RecyclerView's adapter; throws when there is none. */
@JvmName("requireAdapterOfType")
inline fun <reified T : RecyclerView.Adapter<*>> RecyclerView.requireAdapter(): T = requireAdapter().findAdapter()

/** The first [AutoRefreshAdapter] in this adapter's wrapper chain, seen as holding [T] items; throws when there is none. */
fun <T> RecyclerView.Adapter<*>?.requireAdapter(): AutoRefreshAdapter<*, T> = getAutoRefreshAdapter()

/** The first adapter of type [T] in this adapter's wrapper chain (this one included); throws when there is none. */
inline fun <reified T : RecyclerView.Adapter<*>> RecyclerView.Adapter<*>?.findAdapter(): T =
    findWrapper<T> { true } ?: throw IllegalStateException("there are less than 1 ${T::class} instance")

/** Same as [findAdapter]. */
inline fun <reified T : RecyclerView.Adapter<*>> RecyclerView.Adapter<*>?.getWrapAdapter(): T = findAdapter()

/** The first adapter of type [T] in this adapter's wrapper chain that matches [predicate], or null. */
inline fun <reified T : RecyclerView.Adapter<*>> RecyclerView.Adapter<*>?.findWrapper(predicate: (T) -> Boolean): T? {
    var current: RecyclerView.Adapter<*>? = this
    while (current != null) {
        if (current is T && predicate(current)) return current
        current = (current as? AbsAdapterWrapper<*>)?.wrappedAdapter
    }
    return null
}

/** The first [AutoRefreshAdapter] in this adapter's wrapper chain, seen as holding [T] items; throws when there is none. */
fun <T> RecyclerView.Adapter<*>?.getAutoRefreshAdapter(): AutoRefreshAdapter<*, T> = requireAutoRefreshAdapter<T, RecyclerView.ViewHolder>()

/** The first [AutoRefreshAdapter] in this adapter's wrapper chain, seen with holders [VH] and items [T]; throws when there is none. */
@Suppress("UNCHECKED_CAST")
fun <T, VH : RecyclerView.ViewHolder> RecyclerView.Adapter<*>?.requireAutoRefreshAdapter(): AutoRefreshAdapter<VH, T> =
    chain().firstOrNull { it is AutoRefreshAdapter<*, *> } as? AutoRefreshAdapter<VH, T>
        ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")

/** The outermost status wrapper behind this RecyclerView; throws when there is none. */
fun RecyclerView.getStatusWrapper(): StatusWrapper =
    adapter.chain().firstOrNull { it is StatusWrapper } as? StatusWrapper
        ?: throw IllegalStateException("there are less than 1 ${StatusWrapper::class} instance")

/** The outermost header/footer wrapper behind this RecyclerView; throws when there is none. */
fun RecyclerView.getHeaderFooterWrapper(): HeaderAndFooterWrapper =
    adapter.chain().firstOrNull { it is HeaderAndFooterWrapper } as? HeaderAndFooterWrapper
        ?: throw IllegalStateException("there are less than 1 ${HeaderAndFooterWrapper::class} instance")

/** Refreshes the first [AutoRefreshAdapter] behind this RecyclerView with [data]. */
fun <T> RecyclerView.refresh(data: Collection<T>, diffCallback: DiffUtil.Callback? = null) =
    adapter.getAutoRefreshAdapter<T>().refresh(data, diffCallback)

private fun RecyclerView.Adapter<*>?.chain(): Sequence<RecyclerView.Adapter<*>> =
    generateSequence(this) { (it as? AbsAdapterWrapper<*>)?.wrappedOrNull }

// ---- positions ----

/**
 * Maps [position], a row of this adapter, through the wrappers down to the row of [wrapped].
 * Gives NO_POSITION (-1) for rows that are no row of [wrapped] (headers, footers, status views)
 * and when [wrapped] is not in this adapter's chain.
 */
fun RecyclerView.Adapter<*>.getWrappedPosition(wrapped: RecyclerView.Adapter<*>, position: Int): Int {
    var current: RecyclerView.Adapter<*> = this
    var mapped = position
    while (current !== wrapped) {
        if (mapped < 0) return RecyclerView.NO_POSITION
        val wrapper = current as? AbsAdapterWrapper<*> ?: return RecyclerView.NO_POSITION
        mapped = wrapper.toWrappedPosition(mapped)
        current = wrapper.wrappedOrNull ?: return RecyclerView.NO_POSITION
    }
    return mapped
}

/** Same as [adapter].getWrappedPosition([wrapped], [position]). */
@JvmName("getWrappedPositionOf")
fun getWrappedPosition(adapter: RecyclerView.Adapter<*>, wrapped: RecyclerView.Adapter<*>, position: Int): Int =
    adapter.getWrappedPosition(wrapped, position)
