package com.dorrobex.marketplace

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Same shape as DstvRtgsEntity, with USD prices. The name is the primary key.
 */
@Entity(tableName = "dstv_usd_packages")
data class DstvUsdEntity(
    @PrimaryKey val name: String,
    val price: Int,
    val type: String,
    val stock_status: String
)
