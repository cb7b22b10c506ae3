// Stand-in for the XRouter library's call parameters, written from this app's calls. The app's
// sync methods take it but never read it; it only carries the Bundle given to
// XRouterConfig.data(). No typed getters, no url query parsing.
package com.bradetro.xrouter

import android.os.Bundle

/** What a routed sync method receives besides the context: the data set on the XRouterConfig. */
class XRouterParams(val data: Bundle?)
