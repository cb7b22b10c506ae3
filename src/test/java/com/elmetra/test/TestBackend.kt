package com.elmetra.test

import com.elmetra.backend.BackendServer

import java.io.File

/**
 * The backend stand-in, seeded from stubs/backend-seed.json, started once per test class loader; the app's
 * base-URL setting points at it before RetrofitFactory is first used.
 */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer(File("stubs/backend-seed.json")).start().also {
            System.setProperty("elmetra.baseUrl", it.baseUrl())
        }
    }
}
