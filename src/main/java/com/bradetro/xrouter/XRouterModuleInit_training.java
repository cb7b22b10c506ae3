/*
 * Registers five training page paths and one sync method, clearResourceCache, which forwards to
 * TrainingServiceKt; the async and interceptor hooks are empty.
 */
package com.bradetro.xrouter;

import android.content.Context;

import com.elmetra.training.activity.TrainingCoursesActivePlayActivity;
import com.elmetra.training.activity.TrainingCoursesDetailActivity;
import com.elmetra.training.activity.TrainingCoursesPlayActivity;
import com.elmetra.training.history.PlanHistoryActivity;
import com.elmetra.training.overview.OverviewActivity;
import com.elmetra.training.router.TrainingServiceKt;

public final class XRouterModuleInit_training {
	public static final void registerPage() {
		XRouter.INSTANCE.registerPage("/training/courses/detail", TrainingCoursesDetailActivity.class);
		// /training/normal/play and /training/active/play are separate paths to two different
		// activities, TrainingCoursesPlayActivity and TrainingCoursesActivePlayActivity.
		XRouter.INSTANCE.registerPage("/training/normal/play", TrainingCoursesPlayActivity.class);
		XRouter.INSTANCE.registerPage("/training/active/play", TrainingCoursesActivePlayActivity.class);
		// Only this path includes an activity segment among the training pages.
		XRouter.INSTANCE.registerPage("/training/activity/plan/history/list", PlanHistoryActivity.class);
		XRouter.INSTANCE.registerPage("/training/plan/overview", OverviewActivity.class);
	}

	public static final void registerSyncMethod() {
		// Invoking clearResourceCache passes context and params straight to
		// TrainingServiceKt.clearResourceCache and returns its result; nothing is cleared at
		// registration time.
		XRouter.INSTANCE.registerSyncMethod("clearResourceCache", new XRouterSyncMethod() {
			@Override
			public XRouterResult invoke(Context context, XRouterParams params) {
				return TrainingServiceKt.clearResourceCache(context, params);
			}
		});
	}

	public static final void registerAsyncMethod() {
	}

	public static final void registerInterceptor() {
	}
}
