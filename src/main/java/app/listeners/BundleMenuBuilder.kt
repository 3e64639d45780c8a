package app.listeners

import android.view.Menu
import android.widget.PopupMenu

object BundleMenuBuilder {
    // Adds one entry and returns the menu, so a second entry can be chained with add.
    fun addEntry(popup: PopupMenu, groupId: Int, itemId: Int, order: Int, title: String): Menu {
        popup.menu.add(groupId, itemId, order, title)
        return popup.menu
    }
}
