/*
 * Holds a bundle's server metadata and derives its per-version local .bundle and .zip paths under
 * JSBundle/path.
 */
package com.elmetra.sports.rnhook.bundle

import com.elmetra.corelab.utils.getFileStreamPath

class BundleInfo(
    val path: String,
    bundleVersionCode: Int,
    val md5: String,
    var fileUrl: String
) {
    val localPath = getFileStreamPath("JSBundle/$path/v${bundleVersionCode}.bundle").absolutePath
    val localZipPath = getFileStreamPath("JSBundle/$path/v${bundleVersionCode}.zip").absolutePath
}
