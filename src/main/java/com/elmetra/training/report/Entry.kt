/*
 * A string key paired with an integer count, charted by the report footer.
 */
package com.elmetra.training.report

class Entry(val key:String, val value:Int)
