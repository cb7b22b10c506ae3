/*
 * Collects show, add and hide steps on one FragmentTransaction inside the transition block; the
 * steps only queue operations and never commit. Lookups use the fragment class's simple name as
 * the tag, so hide does not find a fragment added under any other tag.
 */
package com.elmetra.corelab.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.elmetra.corelab.R
import kotlin.reflect.KClass

/**
 * The steps of one transaction over the activity's R.id.fragment_container. Fragments are tagged
 * with their simple class name, the same tag getFragment looks them up by.
 */
class FragmentTransition(val activity: FragmentActivity, val transaction: FragmentTransaction) {

    /**
     * Shows the tagged fragment, or adds a new one without arguments when none is added yet.
     */
    inline fun <reified T : Fragment> showWithoutParam(fragmentClass: KClass<T>) {
        val fragment = activity.getFragment(fragmentClass)
        // isAdded picks show for a fragment already in the manager; otherwise the fragment is
        // added under the simple-name tag that hide searches for.
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fragment_container, fragment, fragmentClass.simpleName)
        }
    }

    /**
     * Hides the tagged fragment; does nothing when it was never added.
     */
    fun <T : Fragment> hide(fragmentClass: KClass<T>) {
        val fragment = activity.supportFragmentManager.findFragmentByTag(fragmentClass.simpleName) ?: return
        transaction.hide(fragment)
    }
}

/**
 * Runs the steps in one transaction, committed allowing state loss; dropped once state is saved.
 */
inline fun FragmentActivity.transition(build: FragmentTransition.() -> Unit) =
    buildTransition { FragmentTransition(this@transition, this).build() }
