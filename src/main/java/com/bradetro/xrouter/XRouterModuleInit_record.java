/*
 * Registers five page paths for the record module; its sync, async and interceptor hooks add
 * nothing.
 */
package com.bradetro.xrouter;

import com.elmetra.record.other.list.ui.RaceRecordListActivity;
import com.elmetra.record.other.share.ShareImageActivity;
import com.elmetra.record.stepcount.StepCountActivity;
import com.elmetra.record.stepcount.source.SelectDataSourceActivity;
import com.elmetra.record.training.detail.TrainingDetailActivity;

public final class XRouterModuleInit_record {
	public static final void registerPage() {
		// Four of the five paths start with /record/activity; /record/share/image is the
		// exception.
		XRouter.INSTANCE.registerPage("/record/activity/detail/fitness", TrainingDetailActivity.class);
		XRouter.INSTANCE.registerPage("/record/activity/race", RaceRecordListActivity.class);
		XRouter.INSTANCE.registerPage("/record/share/image", ShareImageActivity.class);
		// /record/activity/step_count and /record/activity/step/data_source are unrelated keys;
		// the second is not nested under the first, since step differs from step_count.
		XRouter.INSTANCE.registerPage("/record/activity/step_count", StepCountActivity.class);
		XRouter.INSTANCE.registerPage("/record/activity/step/data_source", SelectDataSourceActivity.class);
	}

	public static final void registerSyncMethod() {
	}

	public static final void registerAsyncMethod() {
	}

	public static final void registerInterceptor() {
	}
}
