/*
 * Registers the home page path and one sync method for the app module; the async and interceptor
 * hooks are empty.
 */
package com.bradetro.xrouter;

import android.content.Context;

import com.elmetra.sports2b.home.HomeActivity;
import com.elmetra.sports2b.home.StepSourceHelper;

public final class XRouterModuleInit_app {
	public static final void registerPage() {
		XRouter.INSTANCE.registerPage("/app/activity/home", HomeActivity.class);
	}

	public static final void registerSyncMethod() {
		// The key joins a class name and a method name with a colon; invoking it forwards context
		// and params to StepSourceHelper.Companion.checkStepSourceChanging and returns that result
		// unchanged.
		XRouter.INSTANCE.registerSyncMethod("StepSourceHelper:checkStepSourceChanging", new XRouterSyncMethod() {
			@Override
			public XRouterResult invoke(Context context, XRouterParams params) {
				return StepSourceHelper.Companion.checkStepSourceChanging(context, params);
			}
		});
	}

	public static final void registerAsyncMethod() {
	}

	public static final void registerInterceptor() {
	}
}
