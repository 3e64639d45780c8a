/*
 * Pairs a menu label with a callback that takes a String.
 */
package com.dorrobex.marketplace

data class MenuListItem (
    val menuName: String,
    val function: (String) -> Unit
)
