package com.dorrobex.marketplace

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Packages sharing a service_name share one primary key.
 */
@Entity(tableName = "telone_broadband_packages")
data class TeloneBroadbandEntity(
    @PrimaryKey
    val service_name: String,
    val price_zwl: String,
    val telone_id: String,
    val service: String,
    val price_usd: String,
    val network: String,
    val description: String
)
