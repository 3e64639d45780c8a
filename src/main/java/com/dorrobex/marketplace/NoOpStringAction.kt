/*
 * Supplies a String callback that ignores its argument, used by placeholder menu items.
 */
package com.dorrobex.marketplace

internal object NoOpStringAction : Function1<String, Unit> {
    override fun invoke(p1: String) {
        // Do Nothing
    }
}
