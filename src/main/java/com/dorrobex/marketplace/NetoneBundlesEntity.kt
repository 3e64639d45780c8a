package com.dorrobex.marketplace

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity for Netone Bundles
 */
@Entity(tableName = "netone_bundles")
data class NetoneBundlesEntity (
        val price_zwl: String,
        val name: String,
        val service: String,
        @PrimaryKey
        val bundle_id: String,
        val network: String
)
