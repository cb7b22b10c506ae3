/*
 * Registers two chat page paths and six sync methods, each of which forwards to a top-level
 * function in TIMServiceKt. Every callback passes its context and params through unchanged and
 * returns the resulting XRouterResult without inspecting it. Creating the callbacks calls nothing
 * in TIMServiceKt; each function runs only when its key is invoked.
 */
package com.bradetro.xrouter;

import android.content.Context;

import com.elmetra.sports2b.tim.chat.ChatActivity;
import com.elmetra.sports2b.tim.conversation.ConversationListActivity;
import com.elmetra.sports2b.tim.router.TIMServiceKt;

public final class XRouterModuleInit_tim {
	public static final void registerPage() {
		// Both paths live under /im, not /tim, even though the module is named tim.
		XRouter.INSTANCE.registerPage("/im/activity/chat", ChatActivity.class);
		XRouter.INSTANCE.registerPage("/im/activity/conversation/list", ConversationListActivity.class);
	}

	public static final void registerSyncMethod() {
		// Unlike the amap and user keys, these six sync keys carry no module prefix before a
		// colon.
		XRouter.INSTANCE.registerSyncMethod("notificationChannel", new XRouterSyncMethod() {
			@Override
			public XRouterResult invoke(Context context, XRouterParams params) {
				return TIMServiceKt.getNotificationChannel(context, params);
			}
		});
		XRouter.INSTANCE.registerSyncMethod("timLogout", new XRouterSyncMethod() {
			@Override
			public XRouterResult invoke(Context context, XRouterParams params) {
				return TIMServiceKt.timLogout(context, params);
			}
		});
		// Keys drop the get or set prefix of their target: scaleRecordReadReceipt calls
		// setScaleRecordReadReceipt, while notificationChannel and lastScaleRecordTime call
		// getters.
		XRouter.INSTANCE.registerSyncMethod("scaleRecordReadReceipt", new XRouterSyncMethod() {
			@Override
			public XRouterResult invoke(Context context, XRouterParams params) {
				return TIMServiceKt.setScaleRecordReadReceipt(context, params);
			}
		});
		XRouter.INSTANCE.registerSyncMethod("observeUnreadCount", new XRouterSyncMethod() {
			@Override
			public XRouterResult invoke(Context context, XRouterParams params) {
				return TIMServiceKt.observeUnreadCount(context, params);
			}
		});
		XRouter.INSTANCE.registerSyncMethod("lastScaleRecordTime", new XRouterSyncMethod() {
			@Override
			public XRouterResult invoke(Context context, XRouterParams params) {
				return TIMServiceKt.getLastScaleRecordTime(context, params);
			}
		});
		XRouter.INSTANCE.registerSyncMethod("observeScaleRecord", new XRouterSyncMethod() {
			@Override
			public XRouterResult invoke(Context context, XRouterParams params) {
				return TIMServiceKt.observeScaleRecord(context, params);
			}
		});
	}

	public static final void registerAsyncMethod() {
	}

	public static final void registerInterceptor() {
	}
}
