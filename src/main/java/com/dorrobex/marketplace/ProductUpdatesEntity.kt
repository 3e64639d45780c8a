/*
 * Room row in product_updates keyed by name, so each name holds one last_update string.
 */
package com.dorrobex.marketplace

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "product_updates")
data class ProductUpdatesEntity (
        @PrimaryKey val name: String,
        val last_update: String
)
