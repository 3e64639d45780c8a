package app.listeners

import android.view.View
import android.widget.PopupMenu

/** Shows a popup menu on click. Mode 0: used in BuyBundleForSelf; otherwise in MainActivity. */
class PopupMenuShowListener : View.OnClickListener {
    private val popupMenu: PopupMenu
    private val mode: Int
    constructor(popupMenu: PopupMenu, mode: Int) { this.mode = mode; this.popupMenu = popupMenu }
    /**
     * Each click reshows the same PopupMenu, keeping its items and listener.
     */
    override fun onClick(v: View) { popupMenu.show() }
}
