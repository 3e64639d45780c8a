package com.dorrobex.marketplace

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A DStv order placed from the app, keyed by the order id the backend returned.
 */
@Entity(tableName = "dstv_orders")
data class DstvOrdersEntity(
    @PrimaryKey val order_id: String
)
