/*
 * Launcher activity that shows a fixed layout and loads no data or views.
 */
package com.elmetra.sports.rnhook

import com.elmetra.corelab.mvvm.BaseActivity

class IndexActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_launcher

    override fun initData() {
    }

    override fun initView() {
    }
}
