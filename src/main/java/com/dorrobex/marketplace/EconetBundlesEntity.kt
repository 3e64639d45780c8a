package com.dorrobex.marketplace

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity for Econet Bundles
 */
@Entity(tableName = "econet_bundles")
data class EconetBundlesEntity (
        val price_zwl: String,
        val name: String,
        val service: String,
        @PrimaryKey
        val bundle_id: String,
        val network: String
)
