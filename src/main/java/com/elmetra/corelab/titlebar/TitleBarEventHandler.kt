package com.elmetra.corelab.titlebar

/**
 * Open no-op click callbacks for the title bar's four actions; subclasses override only those they
 * need.
 */
open class TitleBarEventHandler {
    open fun onLeftAction1Click() {}
    open fun onLeftAction2Click() {}
    open fun onRightAction1Click() {}
    open fun onRightAction2Click() {}
}
