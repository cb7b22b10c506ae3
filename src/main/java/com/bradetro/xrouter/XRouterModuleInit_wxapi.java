/*
 * Adds no pages, only one sync method keyed MiniProgramLauncher.
 */
package com.bradetro.xrouter;

import android.content.Context;

import com.elmetra.share.MiniProgramLauncher;

public final class XRouterModuleInit_wxapi {
	public static final void registerPage() {
	}

	public static final void registerSyncMethod() {
		// Invoking the key calls MiniProgramLauncher.Companion.getInstance with the given context
		// and params and returns that result; no instance is obtained during registration.
		XRouter.INSTANCE.registerSyncMethod("MiniProgramLauncher", new XRouterSyncMethod() {
			@Override
			public XRouterResult invoke(Context context, XRouterParams params) {
				return MiniProgramLauncher.Companion.getInstance(context, params);
			}
		});
	}

	public static final void registerAsyncMethod() {
	}

	public static final void registerInterceptor() {
	}
}
