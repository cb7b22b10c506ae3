/*
 * Registers five user page paths and one sync method keyed user:UserProvider; the async and
 * interceptor hooks are empty.
 */
package com.bradetro.xrouter;

import android.content.Context;

import com.elmetra.sports2b.user.club.ClubEntryActivity;
import com.elmetra.sports2b.user.club.team.JoinTeamActivity;
import com.elmetra.sports2b.user.coach.CoachProfileActivity;
import com.elmetra.sports2b.user.login.LoginActivity;
import com.elmetra.sports2b.user.profile.ProfileActivity;
import com.elmetra.sports2b.user.service.UserProvider;

public final class XRouterModuleInit_user {
	/**
	 * The first two paths share /user/club, while /user/coach/profile and /user/profile are
	 * distinct entries with different classes.
	 */
	public static final void registerPage() {
		XRouter.INSTANCE.registerPage("/user/club/team/join", JoinTeamActivity.class);
		XRouter.INSTANCE.registerPage("/user/club/entry", ClubEntryActivity.class);
		XRouter.INSTANCE.registerPage("/user/coach/profile", CoachProfileActivity.class);
		XRouter.INSTANCE.registerPage("/user/profile", ProfileActivity.class);
		XRouter.INSTANCE.registerPage("/user/login", LoginActivity.class);
	}

	public static final void registerSyncMethod() {
		// The other sync targets here go through a Companion or a top-level function, but this one
		// calls a static method on UserProvider directly, passing context and params and returning
		// the result unchanged.
		XRouter.INSTANCE.registerSyncMethod("user:UserProvider", new XRouterSyncMethod() {
			@Override
			public XRouterResult invoke(Context context, XRouterParams params) {
				return UserProvider.getUserProvider(context, params);
			}
		});
	}

	public static final void registerAsyncMethod() {
	}

	public static final void registerInterceptor() {
	}
}
