/*
 * Room table row for a DSTV RTGS package, keyed uniquely by name.
 */
package com.dorrobex.marketplace

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "dstv_rtgs_packages")
data class DstvRtgsEntity(
    @PrimaryKey val name: String,
    val price: Int,
    val type: String,
    val stock_status: String
)
