/*
 * Adds no pages, only one sync method keyed amap:LocationClient.
 */
package com.bradetro.xrouter;

import android.content.Context;

import com.elmetra.amap.LocationClient;

public final class XRouterModuleInit_amap {
	public static final void registerPage() {
	}

	public static final void registerSyncMethod() {
		// The callback hands the incoming context and params unchanged to
		// LocationClient.Companion.getClient and returns its result as is; getClient runs on each
		// invocation, not at registration.
		XRouter.INSTANCE.registerSyncMethod("amap:LocationClient", new XRouterSyncMethod() {
			@Override
			public XRouterResult invoke(Context context, XRouterParams params) {
				return LocationClient.Companion.getClient(context, params);
			}
		});
	}

	public static final void registerAsyncMethod() {
	}

	public static final void registerInterceptor() {
	}
}
