/*
 * Holds the one BackendServer that the tests in a class loader talk to, plus a sign-in helper.
 * Touching server for the first time starts the server and publishes its URL, so that access must
 * come before the app first builds a client.
 */
package com.elmetra.test

import com.elmetra.backend.BackendServer
import com.elmetra.corelab.utils.AuthorizationCache
import com.elmetra.sports2b.user.module.UserModule

import java.io.File

/**
 * The backend stand-in, seeded from stubs/backend-seed.json, started once per test class loader; the app's
 * base-URL setting points at it before RetrofitFactory is first used.
 */
object TestBackend {
    val server: BackendServer by lazy {
        // also runs after start() returns, so the property holds the URL of the server that is
        // already running.
        BackendServer(File("stubs/backend-seed.json")).start().also {
            System.setProperty("elmetra.baseUrl", it.baseUrl())
        }
    }

    /** Reloads the seed and signs [userId] in with a fresh token; [sync] also loads the user as the app does after login. */
    fun signIn(userId: String, sync: Boolean = false) {
        // The store is reset before the token is issued, so the sign-in works on freshly seeded
        // data.
        server.reset()
        AuthorizationCache.save(server.issueToken(userId))
        if (sync) UserModule().getUserInfo().blockingGet()
    }
}
