/*
 * Defines the app's single Room database over nine entity tables, hands out one shared instance,
 * and fills the product tables with built-in catalog rows when the database opens. getDatabase
 * builds the database once under a lock and stores it in INSTANCE. The SeedCallback it registers
 * reads INSTANCE back when Room opens the connection, then runs the seeding on Dispatchers.IO in
 * the scope given by the first caller of getDatabase. Each catalog is guarded by a marker row in
 * the product updates table, keyed by a catalog name. If the marker is missing, the catalog rows
 * and then the marker are written; if it is present, the catalog is left alone.
 */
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
 * Room builds the schema from these entities. Version 3 is compared with the version stored on the
 * device. Because the builder uses destructive fallback, a version change with no migration drops
 * every table and recreates it empty. That also removes all the seeding markers, so every catalog
 * is seeded again on the next open.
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
abstract class DorrobexMarketRoomDatabase : RoomDatabase() {
    /**
     * Room's generated code implements each abstract accessor, and each one returns the DAO for
     * one entity table; DstvOrdersEntity has a DAO here but gets no seed rows in the callback
     * below.
     */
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
        @Volatile
        private var INSTANCE: DorrobexMarketRoomDatabase? = null
        /**
         * Returns the single database and builds it on the first call. The context and scope are
         * used only by the builder and the callback, so once the instance exists, the arguments of
         * later calls have no effect. For example, if a screen first calls this with one scope and
         * a service later calls it with another, seeding stays in the first scope.
         */
        fun getDatabase(
            context: Context,
            scope: CoroutineScope
        ): DorrobexMarketRoomDatabase {

            // The elvis returns the cached instance without taking a lock; the synchronized block
            // on the companion runs only while INSTANCE is null, and its last expression,
            // instance, becomes the return value.
            return INSTANCE ?: synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                INSTANCE?.let { return it }
                // The application context is used so the database does not keep a reference to an
                // Activity or other short-lived context. The file name picks the database on disk,
                // so changing it starts from a new, empty database that is seeded from scratch.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    DorrobexMarketRoomDatabase::class.java,
                    "dorrobex_market_database"
                )
                    .fallbackToDestructiveMigration()
                    .addCallback(SeedCallback(scope))
                    .build()
                // INSTANCE is assigned before the lock is released, so a waiting thread finds it
                // at the recheck. In Room, build() does not open the connection; it opens on first
                // access, so the seed callback can normally read INSTANCE when it fires.
                INSTANCE = instance
                instance
            }

        }

        /**
         * Seeds the catalog tables. It keeps the scope passed to the first getDatabase call and
         * launches all seeding there, so onOpen returns without waiting for any insert.
         */
        private class SeedCallback(
            private val scope: CoroutineScope
        ) : Callback() {
            /**
             * Room calls onOpen every time it opens the connection, not only when the file is
             * created, so each block below checks its marker first. On an install that already
             * holds all seven markers, an open costs seven lookups and no inserts.
             */
            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
                // The DAOs are reached through INSTANCE and not through the raw db argument; if
                // INSTANCE is still null at this point, nothing is launched and no catalog is
                // seeded during this open.
                INSTANCE?.let { database ->
                    scope.launch(Dispatchers.IO) {
                        // The seven blocks run one after another in a single coroutine. An
                        // exception from any DAO call ends the coroutine, so the catalogs after
                        // the failing one are not checked during this open.
                        val econetLastUpdate =
                            database.productUpdatesDao().getLastUpdates("econet-bundles")
                        // A null result means no marker row exists for this key, which the code
                        // treats as never seeded; any non-null row, whatever value it holds, skips
                        // the whole block.
                        if (econetLastUpdate == null) {
                            database.econetBundleDao().insert(
                                EconetBundlesEntity(
                                    price_zwl = "25",
                                    name = "Sasai 220MB",
                                    service = "SASAI_BUNDLES",
                                    bundle_id = "0UsNuWSOKM5np3J4SoV8",
                                    network = "econet"
                                )
                            )
                            // The marker is written only after the catalog rows. The inserts are
                            // separate calls with no shared transaction, so if one fails, the
                            // marker is never written and the whole block runs again on the next
                            // open.
                            database.productUpdatesDao()
                                .insert(ProductUpdatesEntity("econet-bundles", "1558363616542"))
                        }


                        // Same check-then-seed pattern under its own key, so each catalog is
                        // seeded or skipped on its own, whatever state the other markers are in.
                        val netoneLastUpdate =
                            database.productUpdatesDao().getLastUpdates("netone-bundles")
                        if (netoneLastUpdate == null) {
                            database.netoneBundleDao().insert(
                                NetoneBundlesEntity(
                                    price_zwl = "25",
                                    name = "Sasai 220MB",
                                    service = "SASAI_BUNDLES",
                                    bundle_id = "0UsNuWSOKM5np3J4SoV8",
                                    network = "econet"
                                )
                            )
                            // Every block records its marker with the same second value, so the
                            // markers differ only by their key.
                            database.productUpdatesDao()
                                .insert(ProductUpdatesEntity("netone-bundles", "1558363616542"))
                        }

                        // The RTGS DSTV catalog gets eight rows: six with type "package" and two
                        // with type "addon". Its prices are whole Int values, not strings.
                        val dstvRtgsLastUpdate =
                            database.productUpdatesDao().getLastUpdates("dstv-rtgs")
                        if (dstvRtgsLastUpdate == null) {
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "lite",
                                    price = 55,
                                    type = "package",
                                    stock_status = "instock"
                                )
                            )
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "access",
                                    price = 83,
                                    type = "package",
                                    stock_status = "instock"
                                )
                            )
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "family",
                                    price = 125,
                                    type = "package",
                                    stock_status = "instock"
                                )
                            )
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "compact",
                                    price = 181,
                                    type = "package",
                                    stock_status = "instock"
                                )
                            )
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "compact plus",
                                    price = 286,
                                    type = "package",
                                    stock_status = "instock"
                                )
                            )
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "premium",
                                    price = 461,
                                    type = "package",
                                    stock_status = "instock"
                                )
                            )
                            // The two addon rows share one price, 77 here and 17 in the USD table;
                            // only the type field separates them from the packages.
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "xtraview",
                                    price = 77,
                                    type = "addon",
                                    stock_status = "instock"
                                )
                            )
                            database.dstvRtgsDao().insert(
                                DstvRtgsEntity(
                                    name = "pvr",
                                    price = 77,
                                    type = "addon",
                                    stock_status = "instock"
                                )
                            )
                            database.productUpdatesDao()
                                .insert(ProductUpdatesEntity("dstv-rtgs", "1558363616542"))
                        }

                        // The USD catalog uses the same eight names in the same order as the RTGS
                        // one, with lower prices, for example lite 13 against 55 and compact 31
                        // against 181. The two tables are seeded on their own, so changing a name
                        // in one block leaves the other table as it was.
                        val dstvUsdLastUpdate =
                            database.productUpdatesDao().getLastUpdates("dstv-usd")
                        if (dstvUsdLastUpdate == null) {
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "lite",
                                    price = 13,
                                    type = "package",
                                    stock_status = "instock"
                                )
                            )
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "access",
                                    price = 16,
                                    type = "package",
                                    stock_status = "instock"
                                )
                            )
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "family",
                                    price = 23,
                                    type = "package",
                                    stock_status = "instock"
                                )
                            )
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "compact",
                                    price = 31,
                                    type = "package",
                                    stock_status = "instock"
                                )
                            )
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "compact plus",
                                    price = 46,
                                    type = "package",
                                    stock_status = "instock"
                                )
                            )
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "premium",
                                    price = 71,
                                    type = "package",
                                    stock_status = "instock"
                                )
                            )
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "xtraview",
                                    price = 17,
                                    type = "addon",
                                    stock_status = "instock"
                                )
                            )
                            database.dstvUsdDao().insert(
                                DstvUsdEntity(
                                    name = "pvr",
                                    price = 17,
                                    type = "addon",
                                    stock_status = "instock"
                                )
                            )
                            database.productUpdatesDao()
                                .insert(ProductUpdatesEntity("dstv-usd", "1558363616542"))
                        }

                        // The zipit-banks catalog gets a single row, NMB, with accepted set to
                        // true.
                        val zipitBanksLastUpdate =
                            database.productUpdatesDao().getLastUpdates("zipit-banks")
                        if (zipitBanksLastUpdate == null) {
                            database.zipitBanksDao().insert(
                                ZipitBanksEntity(
                                    name = "NMB",
                                    accepted = true
                                )
                            )
                            database.productUpdatesDao()
                                .insert(ProductUpdatesEntity("zipit-banks", "1558363616542"))
                        }

                        // This key ends in "-packages", unlike the shorter keys above. The key
                        // string is the only link between a block and its marker, so changing it
                        // on an existing install makes the block run again.
                        val teloneBroadbandLastUpdate =
                            database.productUpdatesDao()
                                .getLastUpdates("telone-broadband-packages")
                        if (teloneBroadbandLastUpdate == null) {
                            // TelOne prices and fees are strings with two decimals, unlike the Int
                            // prices of the DSTV tables. Rows are inserted in no particular telone_id
                            // order; item numbers 200 to 211 each appear once.
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    service_name = "Home Premier Night",
                                    price_zwl = "2670.00",
                                    telone_id = "206",
                                    service = "broadband",
                                    price_usd = "0.00",
                                    network = "telone",
                                    description = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    service_name = "Intense",
                                    price_zwl = "5988.00",
                                    telone_id = "209",
                                    service = "broadband",
                                    price_usd = "0.00",
                                    network = "telone", description = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    service_name = "Home Basic Night",
                                    price_zwl = "938.00",
                                    telone_id = "202",
                                    service = "broadband",
                                    price_usd = "0.00",
                                    network = "telone",
                                    description = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    service_name = "Home Premier",
                                    price_zwl = "2092.00",
                                    telone_id = "205",
                                    service = "broadband",
                                    price_usd = "0.00",
                                    network = "telone",
                                    description = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    service_name = "Intense Extra",
                                    price_zwl = "10029.00",
                                    telone_id = "211",
                                    service = "broadband",
                                    price_usd = "0.00",
                                    network = "telone",
                                    description = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    service_name = "Home Extra",
                                    price_zwl = "794.00",
                                    telone_id = "201",
                                    service = "broadband",
                                    price_usd = "0.00",
                                    network = "telone",
                                    description = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    service_name = "Home Plus",
                                    price_zwl = "1227.00",
                                    telone_id = "203",
                                    service = "broadband",
                                    price_usd = "0.00",
                                    network = "telone",
                                    description = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    service_name = "Infinity Supreme",
                                    price_zwl = "7504.00",
                                    telone_id = "210",
                                    service = "broadband",
                                    price_usd = "0.00",
                                    network = "telone",
                                    description = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    service_name = "Home Boost",
                                    price_zwl = "3030.00",
                                    telone_id = "207",
                                    service = "broadband",
                                    price_usd = "0.00",
                                    network = "telone",
                                    description = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    service_name = "Infinity Pro",
                                    price_zwl = "4401.00",
                                    telone_id = "208",
                                    service = "broadband",
                                    price_usd = "0.00",
                                    network = "telone",
                                    description = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    service_name = "Home Plus Night",
                                    price_zwl = "1587.00",
                                    telone_id = "204",
                                    service = "broadband",
                                    price_usd = "0.00",
                                    network = "telone",
                                    description = "Broadband"
                                )
                            )
                            database.teloneBroadbandDao().insert(
                                TeloneBroadbandEntity(
                                    service_name = "Home Basic",
                                    price_zwl = "722.00",
                                    telone_id = "200",
                                    service = "broadband",
                                    price_usd = "0.00",
                                    network = "telone", description = "Broadband"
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

                        // The voice catalog gets nine rows with telone_id values between 105 and
                        // 126 that are not contiguous. Each price_zwl matches the amount in the
                        // service name; for example, "Prepaid Voice $500" has "500.00". As in the
                        // broadband rows, price_usd is "0.00" on every row.
                        val teloneVoiceLastUpdate =
                            database.productUpdatesDao().getLastUpdates("telone-voice-packages")
                        if (teloneVoiceLastUpdate == null) {
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    service_name = "Prepaid Voice $50",
                                    price_zwl = "50.00",
                                    telone_id = "126",
                                    service = "voice",
                                    price_usd = "0.00",
                                    network = "telone", description = "Voice"
                                )
                            )
                            // This is the only voice row that is not a "Prepaid Voice" item. It
                            // shares the 50.00 price with telone_id 126.
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    service_name = "Voice on Net $50",
                                    price_zwl = "50.00",
                                    telone_id = "110",
                                    service = "voice",
                                    price_usd = "0.00",
                                    network = "telone", description = "Voice"
                                )
                            )
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    service_name = "Prepaid Voice $100",
                                    price_zwl = "100.00",
                                    telone_id = "106",
                                    service = "voice",
                                    price_usd = "0.00",
                                    network = "telone", description = "Voice"
                                )
                            )
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    service_name = "Prepaid Voice $20",
                                    price_zwl = "20.00",
                                    telone_id = "105",
                                    service = "voice",
                                    price_usd = "0.00",
                                    network = "telone", description = "Voice"
                                )
                            )
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    service_name = "Prepaid Voice $500",
                                    price_zwl = "500.00",
                                    telone_id = "121",
                                    service = "voice",
                                    price_usd = "0.00",
                                    network = "telone", description = "Voice"
                                )
                            )
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    service_name = "Prepaid Voice $2000",
                                    price_zwl = "2000.00",
                                    telone_id = "123",
                                    service = "voice",
                                    price_usd = "0.00",
                                    network = "telone", description = "Voice"
                                )
                            )
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    service_name = "Prepaid Voice $1000",
                                    price_zwl = "1000.00",
                                    telone_id = "122",
                                    service = "voice",
                                    price_usd = "0.00",
                                    network = "telone", description = "Voice"
                                )
                            )
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    service_name = "Prepaid Voice $5000",
                                    price_zwl = "5000.00",
                                    telone_id = "124",
                                    service = "voice",
                                    price_usd = "0.00",
                                    network = "telone", description = "Voice"
                                )
                            )
                            database.teloneVoiceDao().insert(
                                TeloneVoiceEntity(
                                    service_name = "Prepaid Voice $10000",
                                    price_zwl = "10000.00",
                                    telone_id = "125",
                                    service = "voice",
                                    price_usd = "0.00",
                                    network = "telone", description = "Voice"
                                )
                            )
                            // This is the last marker. Once it is written after all the earlier
                            // blocks have succeeded, every catalog has a marker, and later opens
                            // insert nothing.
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
