/*
 * Registers two page paths, one per activity class, and nothing else.
 */
package com.bradetro.xrouter;

import com.elmetra.sports.rnhook.IndexActivity;
import com.elmetra.sports.rnhook.RNHookActivity;

public final class XRouterModuleInit_rnhook {
	public static final void registerPage() {
		XRouter.INSTANCE.registerPage("/rn/activity/rnhook", RNHookActivity.class);
		// This path is the previous one plus /index, but it is a separate entry pointing to
		// IndexActivity rather than RNHookActivity.
		XRouter.INSTANCE.registerPage("/rn/activity/rnhook/index", IndexActivity.class);
	}

	public static final void registerSyncMethod() {
	}

	public static final void registerAsyncMethod() {
	}

	public static final void registerInterceptor() {
	}
}
