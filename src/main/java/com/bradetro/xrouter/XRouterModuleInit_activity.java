/*
 * Registers one page, mapping the path /activity/sign to SignActivity; the sync, async and
 * interceptor hooks add nothing.
 */
package com.bradetro.xrouter;

import com.elmetra.sports2b.activity.lesson.SignActivity;

public final class XRouterModuleInit_activity {
	public static final void registerPage() {
		XRouter.INSTANCE.registerPage("/activity/sign", SignActivity.class);
	}

	public static final void registerSyncMethod() {
	}

	public static final void registerAsyncMethod() {
	}

	public static final void registerInterceptor() {
	}
}
