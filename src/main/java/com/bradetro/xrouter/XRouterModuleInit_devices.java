/*
 * Registers five device page paths and no methods or interceptors.
 */
package com.bradetro.xrouter;

import com.elmetra.devices.device.DeviceTypeActivity;
import com.elmetra.devices.device.mine.BoundDevicesActivity;
import com.elmetra.devices.scale.record.ScaleMemberDetailActivity;
import com.elmetra.devices.scale.record.claim.ClaimDataActivity;
import com.elmetra.devices.scale.record.report.BodyReportActivity;

public final class XRouterModuleInit_devices {
	public static final void registerPage() {
		// The first three paths share the /device/scale/record prefix; note that .../home resolves
		// to ScaleMemberDetailActivity and .../un_claim_list to ClaimDataActivity, so path and
		// class names do not line up.
		XRouter.INSTANCE.registerPage("/device/scale/record/body_report", BodyReportActivity.class);
		XRouter.INSTANCE.registerPage("/device/scale/record/home", ScaleMemberDetailActivity.class);
		XRouter.INSTANCE.registerPage("/device/scale/record/un_claim_list", ClaimDataActivity.class);
		// The last two paths sit directly under /device with no scale segment.
		XRouter.INSTANCE.registerPage("/device/type", DeviceTypeActivity.class);
		XRouter.INSTANCE.registerPage("/device/bound", BoundDevicesActivity.class);
	}

	public static final void registerSyncMethod() {
	}

	public static final void registerAsyncMethod() {
	}

	public static final void registerInterceptor() {
	}
}
