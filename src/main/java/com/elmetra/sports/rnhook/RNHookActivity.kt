/*
 * Concrete activity that uses BundleBaseActivity's React hosting unchanged.
 */
package com.elmetra.sports.rnhook

class RNHookActivity : BundleBaseActivity()
