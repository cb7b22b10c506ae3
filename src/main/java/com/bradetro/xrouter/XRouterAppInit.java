/*
 * Registers the routes of twelve modules, from app through wxapi, with the shared XRouter.INSTANCE
 * in one fixed sequence. For each module it first logs a debug marker, then calls that module's
 * four static hooks in the same order: pages, sync methods, async methods, interceptors. The
 * module hooks add their entries only when called, and this method is the caller for all twelve of
 * them.
 */
package com.bradetro.xrouter;

import com.bradetro.xrouter.tools.Logger;

/**
 * Final and holding only static members, it keeps no state of its own; all registrations land in
 * XRouter.INSTANCE.
 */
public final class XRouterAppInit {
    /**
     * A shared tag, so that every module marker logged below can be filtered together.
     */
    private static final String TAG_LOGGER = "XRouter";

    /**
     * Takes no arguments and returns nothing; calling it again repeats every registration, and
     * what happens to a repeated key is decided by XRouter, not here.
     */
    public static final void init() {
        // Each marker is logged before its module's hooks run, so if one of them throws, the last
        // marker in the log names the module that failed.
        Logger.INSTANCE.d(TAG_LOGGER, "--- init module:app ---");
        XRouterModuleInit_app.registerPage();
        XRouterModuleInit_app.registerSyncMethod();
        // registerAsyncMethod and registerInterceptor are empty in all twelve modules, so each
        // init adds only pages and sync methods.
        XRouterModuleInit_app.registerAsyncMethod();
        XRouterModuleInit_app.registerInterceptor();
        Logger.INSTANCE.d(TAG_LOGGER, "--- init module:activity ---");
        XRouterModuleInit_activity.registerPage();
        XRouterModuleInit_activity.registerSyncMethod();
        XRouterModuleInit_activity.registerAsyncMethod();
        XRouterModuleInit_activity.registerInterceptor();
        Logger.INSTANCE.d(TAG_LOGGER, "--- init module:user ---");
        XRouterModuleInit_user.registerPage();
        XRouterModuleInit_user.registerSyncMethod();
        XRouterModuleInit_user.registerAsyncMethod();
        XRouterModuleInit_user.registerInterceptor();
        Logger.INSTANCE.d(TAG_LOGGER, "--- init module:rnhook ---");
        XRouterModuleInit_rnhook.registerPage();
        XRouterModuleInit_rnhook.registerSyncMethod();
        XRouterModuleInit_rnhook.registerAsyncMethod();
        XRouterModuleInit_rnhook.registerInterceptor();
        Logger.INSTANCE.d(TAG_LOGGER, "--- init module:record ---");
        XRouterModuleInit_record.registerPage();
        XRouterModuleInit_record.registerSyncMethod();
        XRouterModuleInit_record.registerAsyncMethod();
        XRouterModuleInit_record.registerInterceptor();
        Logger.INSTANCE.d(TAG_LOGGER, "--- init module:devices ---");
        XRouterModuleInit_devices.registerPage();
        XRouterModuleInit_devices.registerSyncMethod();
        XRouterModuleInit_devices.registerAsyncMethod();
        XRouterModuleInit_devices.registerInterceptor();
        Logger.INSTANCE.d(TAG_LOGGER, "--- init module:training ---");
        XRouterModuleInit_training.registerPage();
        XRouterModuleInit_training.registerSyncMethod();
        XRouterModuleInit_training.registerAsyncMethod();
        XRouterModuleInit_training.registerInterceptor();
        Logger.INSTANCE.d(TAG_LOGGER, "--- init module:tim ---");
        XRouterModuleInit_tim.registerPage();
        XRouterModuleInit_tim.registerSyncMethod();
        XRouterModuleInit_tim.registerAsyncMethod();
        XRouterModuleInit_tim.registerInterceptor();
        Logger.INSTANCE.d(TAG_LOGGER, "--- init module:coach ---");
        XRouterModuleInit_coach.registerPage();
        XRouterModuleInit_coach.registerSyncMethod();
        XRouterModuleInit_coach.registerAsyncMethod();
        XRouterModuleInit_coach.registerInterceptor();
        Logger.INSTANCE.d(TAG_LOGGER, "--- init module:amap ---");
        XRouterModuleInit_amap.registerPage();
        XRouterModuleInit_amap.registerSyncMethod();
        XRouterModuleInit_amap.registerAsyncMethod();
        XRouterModuleInit_amap.registerInterceptor();
        Logger.INSTANCE.d(TAG_LOGGER, "--- init module:corelab ---");
        XRouterModuleInit_corelab.registerPage();
        XRouterModuleInit_corelab.registerSyncMethod();
        XRouterModuleInit_corelab.registerAsyncMethod();
        XRouterModuleInit_corelab.registerInterceptor();
        Logger.INSTANCE.d(TAG_LOGGER, "--- init module:wxapi ---");
        XRouterModuleInit_wxapi.registerPage();
        XRouterModuleInit_wxapi.registerSyncMethod();
        XRouterModuleInit_wxapi.registerAsyncMethod();
        XRouterModuleInit_wxapi.registerInterceptor();
    }
}
