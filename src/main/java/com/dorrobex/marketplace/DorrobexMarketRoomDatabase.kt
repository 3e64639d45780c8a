package com.dorrobex.marketplace

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Version 3 is the schema version. With the destructive fallback below, raising it without a
 * matching migration wipes every table, including the product-update markers, so the seed data is
 * written again on the next open.
 */
@Database(
    entities = [
        DstvOrdersEntity::class,
        DstvRtgsEntity::class,
        DstvUsdEntity::class,
        ProductUpdatesEntity::class,
        ZipitBanksEntity::class,
        EconetBundlesEntity::class,
        TeloneBroadbandEntity::class,
        TeloneVoiceEntity::class,
        NetoneBundlesEntity::class,
    ],
    version = 3
)
/**
 * A single Room database holds the cached product catalogues and DSTV orders. Each catalogue table
 * has a marker row in ProductUpdatesEntity saying whether it has been filled.
 */
abstract class DorrobexMarketRoomDatabase : RoomDatabase() {
    abstract fun productUpdatesDao(): ProductUpdatesDao
    abstract fun dstvOrdersDao(): DstvOrdersDao
    abstract fun dstvRtgsDao(): DstvRtgsDao
    abstract fun dstvUsdDao(): DstvUsdDao
    abstract fun zipitBanksDao(): ZipitBanksDao
    abstract fun econetBundleDao(): EconetBundlesDao
    abstract fun netoneBundleDao(): NetoneBundlesDao
    abstract fun teloneBroadbandDao(): TeloneBroadbandDao
    abstract fun teloneVoiceDao(): TeloneVoiceDao

    companion object {
        /**
         * Volatile makes a write to INSTANCE from one thread visible to the unsynchronized read in
         * getDatabase on other threads.
         */
        @Volatile
        private var INSTANCE: DorrobexMarketRoomDatabase? = null
        /**
         * Returns the process-wide database, building it on first call. The scope passed on that
         * first call is the one used for seeding on every later open; scopes passed on later calls
         * are ignored.
         */
        fun getDatabase(
            context: Context,
            scope: CoroutineScope
        ): DorrobexMarketRoomDatabase {

            return INSTANCE ?: synchronized(this) {
                // The application context is used so the singleton never holds on to the Activity
                // or Service that first asked for it.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    DorrobexMarketRoomDatabase::class.java,
                    "dorrobex_market_database"
                )
                    .fallbackToDestructiveMigration()
                    .addCallback(SeedCallback(scope))
                    .build()
                // INSTANCE must be set before any DAO is used, because SeedCallback reads it
                // instead of building its own handle.
                INSTANCE = instance
                instance
            }

        }

        /**
         * Fills each catalogue table with starter rows the first time that table's marker is
         * missing. Any table whose marker already exists is left untouched.
         */
        private class SeedCallback(
            private val scope: CoroutineScope
        ) : Callback() {
            /**
             * onOpen runs on every open of the database, not only the first, so each block below
             * checks its marker before inserting.
             */
            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
                // If INSTANCE is still null when the database opens, nothing is seeded during this
                // open.
                INSTANCE?.let { database ->
                    scope.launch(Dispatchers.IO) {
                        // A null result means "econet-bundles" has never been seeded. The same key
                        // string must be used for both the lookup and the marker insert, or this
                        // block runs on every open.
                        val econetLastUpdate =
                            database.productUpdatesDao().getLastUpdates("econet-bundles")
                        if (econetLastUpdate == null) {
                            database.econetBundleDao().insert(
                                EconetBundlesEntity(
                                    id = "25",
                                    description = "Sasai 220MB",
                                    category = "SASAI_BUNDLES",
                                    product_code = "0UsNuWSOKM5np3J4SoV8",
                                    provider = "econet"
                                )
                            )
                            // The marker is written only after the rows. If the coroutine stops
                            // partway through a block, the marker stays absent and that block runs
                            // again on the next open.
                            database.productUpdatesDao()
                                .insert(ProductUpdatesEntity("econet-bundles", "1558363616542"))
                        }


                        // This block is independent of the econet one: each catalogue has its own
                        // marker and is seeded or skipped on its own.
                        val netoneLastUpdate =
                            database.productUpdatesDao().getLastUpdates("netone-bundles")
                        if (netoneLastUpdate == null) {
                            database.netoneBundleDao().insert(
                                NetoneBundlesEntity(
                                    id = "25",
                                    description = "Sasai 220MB",
                                    category = "SASAI_BUNDLES",
                                    product_code = "0UsNuWSOKM5np3J4SoV8",
                                    provider = "econet"
                                )
                            )
                            // Every marker in this callback stores the same value,
                            // "1558363616542".
                            database.productUpdatesDao()
                                .insert(ProductUpdatesEntity("netone-bundles", "1558363616542"))
                        }

                        // DSTV RTGS prices are whole numbers stored as Int. Six rows are "package"
                        // variants and two are "addon" variants.
                        val dstvRtgsLastUpdate =
                            database.productUpdatesDao().getLastUpdates("dstv-rtgs")
                        if (dstvRtgsLastUpdate == null) {
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "lite",
                                    price = 55,
                                    variant = "package",
                                    status = "instock"
                                )
                            )
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "access",
                                    price = 83,
                                    variant = "package",
                                    status = "instock"
                                )
                            )
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "family",
                                    price = 125,
                                    variant = "package",
                                    status = "instock"
                                )
                            )
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "compact",
                                    price = 181,
                                    variant = "package",
                                    status = "instock"
                                )
                            )
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "compact plus",
                                    price = 286,
                                    variant = "package",
                                    status = "instock"
                                )
                            )
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "premium",
                                    price = 461,
                                    variant = "package",
                                    status = "instock"
                                )
                            )
                            // The two addons, xtraview and pvr, have the same price (77).
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "xtraview",
                                    price = 77,
                                    variant = "addon",
                                    status = "instock"
                                )
                            )
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "pvr",
                                    price = 77,
                                    variant = "addon",
                                    status = "instock"
                                )
                            )
                            database.productUpdatesDao()
                                .insert(ProductUpdatesEntity("dstv-rtgs", "1558363616542"))
                        }

                        // This block mirrors the RTGS block with the same eight names and
                        // variants, but with separate prices in the DstvUsdEntity table. For
                        // example, "lite" is 55 there and 13 here.
                        val dstvUsdLastUpate =
                            database.productUpdatesDao().getLastUpdates("dstv-usd")
                        if (dstvUsdLastUpate == null) {
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "lite",
                                    price = 13,
                                    variant = "package",
                                    status = "instock"
                                )
                            )
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "access",
                                    price = 16,
                                    variant = "package",
                                    status = "instock"
                                )
                            )
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "family",
                                    price = 23,
                                    variant = "package",
                                    status = "instock"
                                )
                            )
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "compact",
                                    price = 31,
                                    variant = "package",
                                    status = "instock"
                                )
                            )
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "compact plus",
                                    price = 46,
                                    variant = "package",
                                    status = "instock"
                                )
                            )
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "premium",
                                    price = 71,
                                    variant = "package",
                                    status = "instock"
                                )
                            )
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "xtraview",
                                    price = 17,
                                    variant = "addon",
                                    status = "instock"
                                )
                            )
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "pvr",
                                    price = 17,
                                    variant = "addon",
                                    status = "instock"
                                )
                            )
                            database.productUpdatesDao()
                                .insert(ProductUpdatesEntity("dstv-usd", "1558363616542"))
                        }

                        // Only one bank row is seeded.
                        val zipitBanksLastUpdate =
                            database.productUpdatesDao().getLastUpdates("zipit-banks")
                        if (zipitBanksLastUpdate == null) {
                            database.zipitBanksDao().insert(
                                ZipitBanksEntity(
                                    name = "NMB",
                                    active = true
                                )
                            )
                            database.productUpdatesDao()
                                .insert(ProductUpdatesEntity("zipit-banks", "1558363616542"))
                        }

                        // The key is "telone-broadband-packages", not "telone-broadband". It must
                        // match the key used wherever this marker is read or refreshed.
                        val teloneBroadbandLastUpdate =
                            database.productUpdatesDao()
                                .getLastUpdates("telone-broadband-packages")
                        if (teloneBroadbandLastUpdate == null) {
                            // TelOne prices and fees are strings with two decimals, unlike the Int
                            // prices of the DSTV tables. Rows are inserted in no particular itemNo
                            // order; item numbers 200 to 211 each appear once.
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    name = "Home Premier Night",
                                    price = "2670.00",
                                    itemNo = "206",
                                    variant = "broadband",
                                    fees = "0.00",
                                    provider = "telone",
                                    category = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    name = "Intense",
                                    price = "5988.00",
                                    itemNo = "209",
                                    variant = "broadband",
                                    fees = "0.00",
                                    provider = "telone", category = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    name = "Home Basic Night",
                                    price = "938.00",
                                    itemNo = "202",
                                    variant = "broadband",
                                    fees = "0.00",
                                    provider = "telone",
                                    category = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    name = "Home Premier",
                                    price = "2092.00",
                                    itemNo = "205",
                                    variant = "broadband",
                                    fees = "0.00",
                                    provider = "telone",
                                    category = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    name = "Intense Extra",
                                    price = "10029.00",
                                    itemNo = "211",
                                    variant = "broadband",
                                    fees = "0.00",
                                    provider = "telone",
                                    category = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    name = "Home Extra",
                                    price = "794.00",
                                    itemNo = "201",
                                    variant = "broadband",
                                    fees = "0.00",
                                    provider = "telone",
                                    category = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    name = "Home Plus",
                                    price = "1227.00",
                                    itemNo = "203",
                                    variant = "broadband",
                                    fees = "0.00",
                                    provider = "telone",
                                    category = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    name = "Infinity Supreme",
                                    price = "7504.00",
                                    itemNo = "210",
                                    variant = "broadband",
                                    fees = "0.00",
                                    provider = "telone",
                                    category = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    name = "Home Boost",
                                    price = "3030.00",
                                    itemNo = "207",
                                    variant = "broadband",
                                    fees = "0.00",
                                    provider = "telone",
                                    category = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    name = "Infinity Pro",
                                    price = "4401.00",
                                    itemNo = "208",
                                    variant = "broadband",
                                    fees = "0.00",
                                    provider = "telone",
                                    category = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    name = "Home Plus Night",
                                    price = "1587.00",
                                    itemNo = "204",
                                    variant = "broadband",
                                    fees = "0.00",
                                    provider = "telone",
                                    category = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    name = "Home Basic",
                                    price = "722.00",
                                    itemNo = "200",
                                    variant = "broadband",
                                    fees = "0.00",
                                    provider = "telone", category = "Broadband"
                                )
                            )
                            database.productUpdatesDao()
                                .insert(
                                    ProductUpdatesEntity(
                                        "telone-broadband-packages",
                                        "1558363616542"
                                    )
                                )
                        }

                        // The voice block follows the same pattern as broadband, under its own key
                        // "telone-voice-packages". In each row, the amount in the name matches the
                        // price string. For example, "Prepaid Voice $50" is priced "50.00".
                        val teloneVoiceLastUpdate =
                            database.productUpdatesDao().getLastUpdates("telone-voice-packages")
                        if (teloneVoiceLastUpdate == null) {
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    name = "Prepaid Voice $50",
                                    price = "50.00",
                                    itemNo = "126",
                                    variant = "voice",
                                    fees = "0.00",
                                    provider = "telone", category = "Voice"
                                )
                            )
                            // This is the only voice row that is not a "Prepaid Voice" item. It
                            // shares the 50.00 price with itemNo 126.
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    name = "Voice on Net $50",
                                    price = "50.00",
                                    itemNo = "110",
                                    variant = "voice",
                                    fees = "0.00",
                                    provider = "telone", category = "Voice"
                                )
                            )
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    name = "Prepaid Voice $100",
                                    price = "100.00",
                                    itemNo = "106",
                                    variant = "voice",
                                    fees = "0.00",
                                    provider = "telone", category = "Voice"
                                )
                            )
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    name = "Prepaid Voice $20",
                                    price = "20.00",
                                    itemNo = "105",
                                    variant = "voice",
                                    fees = "0.00",
                                    provider = "telone", category = "Voice"
                                )
                            )
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    name = "Prepaid Voice $500",
                                    price = "500.00",
                                    itemNo = "121",
                                    variant = "voice",
                                    fees = "0.00",
                                    provider = "telone", category = "Voice"
                                )
                            )
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    name = "Prepaid Voice $2000",
                                    price = "2000.00",
                                    itemNo = "123",
                                    variant = "voice",
                                    fees = "0.00",
                                    provider = "telone", category = "Voice"
                                )
                            )
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    name = "Prepaid Voice $1000",
                                    price = "1000.00",
                                    itemNo = "122",
                                    variant = "voice",
                                    fees = "0.00",
                                    provider = "telone", category = "Voice"
                                )
                            )
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    name = "Prepaid Voice $5000",
                                    price = "5000.00",
                                    itemNo = "124",
                                    variant = "voice",
                                    fees = "0.00",
                                    provider = "telone", category = "Voice"
                                )
                            )
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    name = "Prepaid Voice $10000",
                                    price = "10000.00",
                                    itemNo = "125",
                                    variant = "voice",
                                    fees = "0.00",
                                    provider = "telone", category = "Voice"
                                )
                            )
                            database.productUpdatesDao()
                                .insert(
                                    ProductUpdatesEntity(
                                        "telone-voice-packages",
                                        "1558363616542"
                                    )
                                )
                        }

                    }
                }
            }
        }

    }
}
