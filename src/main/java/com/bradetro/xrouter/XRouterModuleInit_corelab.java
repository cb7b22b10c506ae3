/*
 * Registers one page, /app/h5 to WebActivity, and nothing else.
 */
package com.bradetro.xrouter;

import com.elmetra.corelab.WebActivity;

public final class XRouterModuleInit_corelab {
	public static final void registerPage() {
		// Although its path starts with /app, this entry comes from the corelab module, not from
		// XRouterModuleInit_app.
		XRouter.INSTANCE.registerPage("/app/h5", WebActivity.class);
	}

	public static final void registerSyncMethod() {
	}

	public static final void registerAsyncMethod() {
	}

	public static final void registerInterceptor() {
	}
}
