package com.dorrobex.marketplace

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A bank for Zipit transfers. Only accepted banks are listed.
 */
@Entity(tableName = "zipit_banks")
data class ZipitBanksEntity(
    @PrimaryKey val name: String,
    val accepted: Boolean
)
