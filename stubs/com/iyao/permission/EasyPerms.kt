// Stand-in for com.iyao.permission (EasyPerms), written from this app's calls:
//   EasyPerms.with(activity).builder().permissions(...).request(onGranted = {...}, onDenied = { granted, denied -> })
// When every permission is granted already, onGranted runs at once. Otherwise a headless fragment
// added to the activity asks the platform (runtime permission dialog) and then calls onGranted, or
// onDenied with the granted and the denied permissions, and removes itself.
// Not done: no rationale dialogs, no "never ask again" detection; a request whose fragment is
// recreated (configuration change, process death) loses its callbacks and is dropped.
package com.iyao.permission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class EasyPerms private constructor(private val activity: FragmentActivity) {

    fun builder(): Builder = Builder(activity)

    class Builder internal constructor(private val activity: FragmentActivity) {

        private val permissions = LinkedHashSet<String>()

        fun permissions(vararg permissions: String): Builder {
            this.permissions.addAll(permissions)
            return this
        }

        /**
         * Asks for the permissions. [onGranted] runs when all of them are granted; otherwise
         * [onDenied] gets (granted permissions, denied permissions).
         */
        fun request(
            onGranted: () -> Unit = {},
            onDenied: (granted: List<String>, denied: List<String>) -> Unit = { _, _ -> }
        ) {
            val wanted = permissions.toList()
            if (wanted.all { isGranted(activity, it) }) {
                onGranted()
                return
            }
            val fragment = PermissionRequestFragment()
            fragment.pending = PendingRequest(wanted, onGranted, onDenied)
            val manager = activity.supportFragmentManager
            val tag = FRAGMENT_TAG_PREFIX + System.identityHashCode(fragment)
            try {
                manager.beginTransaction().add(fragment, tag).commitNowAllowingStateLoss()
            } catch (busy: IllegalStateException) {
                // Asked from inside a running fragment transaction: add the fragment right after it.
                manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss()
            }
        }
    }

    internal class PendingRequest(
        val permissions: List<String>,
        val onGranted: () -> Unit,
        val onDenied: (List<String>, List<String>) -> Unit
    )

    /** Headless fragment that runs one permission request and removes itself. */
    class PermissionRequestFragment : Fragment() {

        internal var pending: PendingRequest? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val request = pending
            pending = null
            removeSelf()
            if (request != null) {
                val context = context
                val granted = request.permissions.filter {
                    result[it] == true || (context != null && isGranted(context, it))
                }
                val denied = request.permissions - granted
                if (denied.isEmpty()) request.onGranted() else request.onDenied(granted, denied)
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val request = pending
            if (request == null) {
                // Recreated without its callbacks: nothing left to report to.
                removeSelf()
            } else {
                launcher.launch(request.permissions.toTypedArray())
            }
        }

        private fun removeSelf() {
            if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        private const val FRAGMENT_TAG_PREFIX = "com.iyao.permission.EasyPerms:"

        @JvmStatic
        fun with(activity: FragmentActivity): EasyPerms = EasyPerms(activity)

        private fun isGranted(context: android.content.Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
