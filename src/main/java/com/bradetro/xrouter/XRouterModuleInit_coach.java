/*
 * Registers two page paths for the coach module and nothing else.
 */
package com.bradetro.xrouter;

import com.elmetra.coach.contact.ContactProfileActivity;
import com.elmetra.coach.home.CoachHomeActivity;

public final class XRouterModuleInit_coach {
	public static final void registerPage() {
		// Both coach paths lack the leading slash that every other page path here has; refer to
		// them exactly as written.
		XRouter.INSTANCE.registerPage("coach/activity/home", CoachHomeActivity.class);
		XRouter.INSTANCE.registerPage("coach/contact/profile", ContactProfileActivity.class);
	}

	public static final void registerSyncMethod() {
	}

	public static final void registerAsyncMethod() {
	}

	public static final void registerInterceptor() {
	}
}
