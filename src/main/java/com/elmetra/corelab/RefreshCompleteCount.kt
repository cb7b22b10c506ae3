/*
 * An empty class that holds no state, so any meaning lies in its type.
 */
package com.elmetra.corelab

class RefreshCompleteCount
