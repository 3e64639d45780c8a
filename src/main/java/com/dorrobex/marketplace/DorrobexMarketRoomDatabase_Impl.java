/*
 * Defines, opens and checks a nine-table SQLite schema through Room, and hands out one shared
 * data-access object per table. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks
 * create or drop the tables, check that the stored tables match the expected shape, and pass
 * lifecycle events to any registered callbacks. The invalidation tracker watches the same nine
 * table names, so observers of those tables are told when rows change. Each DAO getter builds its
 * object at most once, binds it to this database, and reuses it. clearAllTables empties every
 * table in one transaction and then compacts the file.
 */
package com.dorrobex.marketplace;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DorrobexMarketRoomDatabase_Impl extends DorrobexMarketRoomDatabase {
  // Each DAO field is null until its getter first runs. It is volatile so that the unlocked read
  // in the getter sees an object that another thread fully built inside the synchronized block.
  public volatile DstvOrdersDao _dstvOrdersDao;

  public volatile DstvRtgsDao _dstvRtgsDao;

  public volatile DstvUsdDao _dstvUsdDao;

  public volatile ProductUpdatesDao _productUpdatesDao;

  public volatile ZipitBanksDao _zipitBanksDao;

  public volatile TeloneBroadbandDao _teloneBroadbandDao;

  public volatile TeloneVoiceDao _teloneVoiceDao;

  public volatile EconetBundlesDao _econetBundlesDao;

  public volatile NetoneBundlesDao _netoneBundlesDao;

  // Builds the open helper in three steps: a RoomOpenHelper callback holding the schema delegate,
  // then a helper configuration carrying the context, file name and that callback, and finally the
  // helper made by the configuration's factory.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version is 3, which RoomOpenHelper compares with the version stored in the
    // file to choose between creating the schema and migrating it. The two strings after the
    // delegate are the identity hash and the legacy hash, which are checked against the hash
    // stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dstv_orders` (`order_id` TEXT NOT NULL, PRIMARY KEY(`order_id`))");
        // In both DSTV package tables, price is INTEGER and name is the key, so inserting a second
        // package with the same name collides with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dstv_rtgs_packages` (`name` TEXT NOT NULL, `price` INTEGER NOT NULL, `type` TEXT NOT NULL, `stock_status` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dstv_usd_packages` (`name` TEXT NOT NULL, `price` INTEGER NOT NULL, `type` TEXT NOT NULL, `stock_status` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_updates` (`name` TEXT NOT NULL, `last_update` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zipit_banks` (`name` TEXT NOT NULL, `accepted` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // Both bundle tables are keyed on bundle_id rather than name, so two bundles may share a
        // name as long as their ids differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `econet_bundles` (`price_zwl` TEXT NOT NULL, `name` TEXT NOT NULL, `service` TEXT NOT NULL, `bundle_id` TEXT NOT NULL, `network` TEXT NOT NULL, PRIMARY KEY(`bundle_id`))");
        // Both TelOne tables store prices and telone_id as TEXT and are keyed on service_name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `telone_broadband_packages` (`service_name` TEXT NOT NULL, `price_zwl` TEXT NOT NULL, `telone_id` TEXT NOT NULL, `service` TEXT NOT NULL, `price_usd` TEXT NOT NULL, `network` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`service_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `telone_voice_packages` (`service_name` TEXT NOT NULL, `price_zwl` TEXT NOT NULL, `telone_id` TEXT NOT NULL, `service` TEXT NOT NULL, `price_usd` TEXT NOT NULL, `network` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`service_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `netone_bundles` (`price_zwl` TEXT NOT NULL, `name` TEXT NOT NULL, `service` TEXT NOT NULL, `bundle_id` TEXT NOT NULL, `network` TEXT NOT NULL, PRIMARY KEY(`bundle_id`))");
        // room_master_table holds a single row with the fixed id 42. INSERT OR REPLACE overwrites
        // that row, so the stored identity hash always equals the first hash given to
        // RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdeff64ba7c8cf16f9234f90c9b1de52')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `dstv_orders`");
        _db.execSQL("DROP TABLE IF EXISTS `dstv_rtgs_packages`");
        _db.execSQL("DROP TABLE IF EXISTS `dstv_usd_packages`");
        _db.execSQL("DROP TABLE IF EXISTS `product_updates`");
        _db.execSQL("DROP TABLE IF EXISTS `zipit_banks`");
        _db.execSQL("DROP TABLE IF EXISTS `econet_bundles`");
        _db.execSQL("DROP TABLE IF EXISTS `telone_broadband_packages`");
        _db.execSQL("DROP TABLE IF EXISTS `telone_voice_packages`");
        _db.execSQL("DROP TABLE IF EXISTS `netone_bundles`");
        // mCallbacks is null when no callbacks were registered, so the loop is guarded. The loop
        // walks the list by index.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is started on this connection.
        // Callbacks get onOpen last, so any queries they run already feed the tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Before migrations run, any full-text-search sync triggers are removed from the database.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDstvOrders = new HashMap<String, TableInfo.Column>(1);
        // For example, order_id is expected as TEXT, not null, and in key position 1. A file where
        // order_id is nullable or not the key would fail here.
        _columnsDstvOrders.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDstvOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDstvOrders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDstvOrders = new TableInfo("dstv_orders", _columnsDstvOrders, _foreignKeysDstvOrders, _indicesDstvOrders);
        final TableInfo _existingDstvOrders = TableInfo.read(_db, "dstv_orders");
        // The failure text names the table and its entity class, followed by the expected and
        // found descriptions, so a mismatch can be traced to both sides.
        if (! _infoDstvOrders.equals(_existingDstvOrders)) {
          return new RoomOpenHelper.ValidationResult(false, "dstv_orders(com.dorrobex.marketplace.DstvOrdersEntity).\n"
                  + " Expected:\n" + _infoDstvOrders + "\n"
                  + " Found:\n" + _existingDstvOrders);
        }
        final HashMap<String, TableInfo.Column> _columnsDstvRtgsPackages = new HashMap<String, TableInfo.Column>(4);
        _columnsDstvRtgsPackages.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // price is expected as INTEGER. A file that holds it as TEXT makes validation fail even
        // though the column names match.
        _columnsDstvRtgsPackages.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDstvRtgsPackages.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDstvRtgsPackages.put("stock_status", new TableInfo.Column("stock_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDstvRtgsPackages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDstvRtgsPackages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDstvRtgsPackages = new TableInfo("dstv_rtgs_packages", _columnsDstvRtgsPackages, _foreignKeysDstvRtgsPackages, _indicesDstvRtgsPackages);
        final TableInfo _existingDstvRtgsPackages = TableInfo.read(_db, "dstv_rtgs_packages");
        if (! _infoDstvRtgsPackages.equals(_existingDstvRtgsPackages)) {
          return new RoomOpenHelper.ValidationResult(false, "dstv_rtgs_packages(com.dorrobex.marketplace.DstvRtgsEntity).\n"
                  + " Expected:\n" + _infoDstvRtgsPackages + "\n"
                  + " Found:\n" + _existingDstvRtgsPackages);
        }
        final HashMap<String, TableInfo.Column> _columnsDstvUsdPackages = new HashMap<String, TableInfo.Column>(4);
        _columnsDstvUsdPackages.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDstvUsdPackages.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDstvUsdPackages.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDstvUsdPackages.put("stock_status", new TableInfo.Column("stock_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDstvUsdPackages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDstvUsdPackages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDstvUsdPackages = new TableInfo("dstv_usd_packages", _columnsDstvUsdPackages, _foreignKeysDstvUsdPackages, _indicesDstvUsdPackages);
        final TableInfo _existingDstvUsdPackages = TableInfo.read(_db, "dstv_usd_packages");
        if (! _infoDstvUsdPackages.equals(_existingDstvUsdPackages)) {
          return new RoomOpenHelper.ValidationResult(false, "dstv_usd_packages(com.dorrobex.marketplace.DstvUsdEntity).\n"
                  + " Expected:\n" + _infoDstvUsdPackages + "\n"
                  + " Found:\n" + _existingDstvUsdPackages);
        }
        final HashMap<String, TableInfo.Column> _columnsProductUpdates = new HashMap<String, TableInfo.Column>(2);
        _columnsProductUpdates.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductUpdates.put("last_update", new TableInfo.Column("last_update", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductUpdates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductUpdates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductUpdates = new TableInfo("product_updates", _columnsProductUpdates, _foreignKeysProductUpdates, _indicesProductUpdates);
        final TableInfo _existingProductUpdates = TableInfo.read(_db, "product_updates");
        if (! _infoProductUpdates.equals(_existingProductUpdates)) {
          return new RoomOpenHelper.ValidationResult(false, "product_updates(com.dorrobex.marketplace.ProductUpdatesEntity).\n"
                  + " Expected:\n" + _infoProductUpdates + "\n"
                  + " Found:\n" + _existingProductUpdates);
        }
        final HashMap<String, TableInfo.Column> _columnsZipitBanks = new HashMap<String, TableInfo.Column>(2);
        _columnsZipitBanks.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // accepted is an INTEGER column.
        _columnsZipitBanks.put("accepted", new TableInfo.Column("accepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZipitBanks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZipitBanks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZipitBanks = new TableInfo("zipit_banks", _columnsZipitBanks, _foreignKeysZipitBanks, _indicesZipitBanks);
        final TableInfo _existingZipitBanks = TableInfo.read(_db, "zipit_banks");
        if (! _infoZipitBanks.equals(_existingZipitBanks)) {
          return new RoomOpenHelper.ValidationResult(false, "zipit_banks(com.dorrobex.marketplace.ZipitBanksEntity).\n"
                  + " Expected:\n" + _infoZipitBanks + "\n"
                  + " Found:\n" + _existingZipitBanks);
        }
        final HashMap<String, TableInfo.Column> _columnsEconetBundles = new HashMap<String, TableInfo.Column>(5);
        _columnsEconetBundles.put("price_zwl", new TableInfo.Column("price_zwl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEconetBundles.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEconetBundles.put("service", new TableInfo.Column("service", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // bundle_id is the fourth column put in the map but has key position 1. The key position
        // comes from the primary key, not the column order, and HashMap insertion order does not
        // affect the comparison.
        _columnsEconetBundles.put("bundle_id", new TableInfo.Column("bundle_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEconetBundles.put("network", new TableInfo.Column("network", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEconetBundles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEconetBundles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEconetBundles = new TableInfo("econet_bundles", _columnsEconetBundles, _foreignKeysEconetBundles, _indicesEconetBundles);
        final TableInfo _existingEconetBundles = TableInfo.read(_db, "econet_bundles");
        if (! _infoEconetBundles.equals(_existingEconetBundles)) {
          return new RoomOpenHelper.ValidationResult(false, "econet_bundles(com.dorrobex.marketplace.EconetBundlesEntity).\n"
                  + " Expected:\n" + _infoEconetBundles + "\n"
                  + " Found:\n" + _existingEconetBundles);
        }
        // Seven columns are expected, and only service_name is part of the key.
        final HashMap<String, TableInfo.Column> _columnsTeloneBroadbandPackages = new HashMap<String, TableInfo.Column>(7);
        _columnsTeloneBroadbandPackages.put("service_name", new TableInfo.Column("service_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeloneBroadbandPackages.put("price_zwl", new TableInfo.Column("price_zwl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeloneBroadbandPackages.put("telone_id", new TableInfo.Column("telone_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeloneBroadbandPackages.put("service", new TableInfo.Column("service", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeloneBroadbandPackages.put("price_usd", new TableInfo.Column("price_usd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeloneBroadbandPackages.put("network", new TableInfo.Column("network", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeloneBroadbandPackages.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeloneBroadbandPackages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeloneBroadbandPackages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeloneBroadbandPackages = new TableInfo("telone_broadband_packages", _columnsTeloneBroadbandPackages, _foreignKeysTeloneBroadbandPackages, _indicesTeloneBroadbandPackages);
        final TableInfo _existingTeloneBroadbandPackages = TableInfo.read(_db, "telone_broadband_packages");
        if (! _infoTeloneBroadbandPackages.equals(_existingTeloneBroadbandPackages)) {
          return new RoomOpenHelper.ValidationResult(false, "telone_broadband_packages(com.dorrobex.marketplace.TeloneBroadbandEntity).\n"
                  + " Expected:\n" + _infoTeloneBroadbandPackages + "\n"
                  + " Found:\n" + _existingTeloneBroadbandPackages);
        }
        final HashMap<String, TableInfo.Column> _columnsTeloneVoicePackages = new HashMap<String, TableInfo.Column>(7);
        _columnsTeloneVoicePackages.put("service_name", new TableInfo.Column("service_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeloneVoicePackages.put("price_zwl", new TableInfo.Column("price_zwl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeloneVoicePackages.put("telone_id", new TableInfo.Column("telone_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeloneVoicePackages.put("service", new TableInfo.Column("service", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeloneVoicePackages.put("price_usd", new TableInfo.Column("price_usd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeloneVoicePackages.put("network", new TableInfo.Column("network", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeloneVoicePackages.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeloneVoicePackages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeloneVoicePackages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeloneVoicePackages = new TableInfo("telone_voice_packages", _columnsTeloneVoicePackages, _foreignKeysTeloneVoicePackages, _indicesTeloneVoicePackages);
        final TableInfo _existingTeloneVoicePackages = TableInfo.read(_db, "telone_voice_packages");
        if (! _infoTeloneVoicePackages.equals(_existingTeloneVoicePackages)) {
          return new RoomOpenHelper.ValidationResult(false, "telone_voice_packages(com.dorrobex.marketplace.TeloneVoiceEntity).\n"
                  + " Expected:\n" + _infoTeloneVoicePackages + "\n"
                  + " Found:\n" + _existingTeloneVoicePackages);
        }
        final HashMap<String, TableInfo.Column> _columnsNetoneBundles = new HashMap<String, TableInfo.Column>(5);
        _columnsNetoneBundles.put("price_zwl", new TableInfo.Column("price_zwl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetoneBundles.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetoneBundles.put("service", new TableInfo.Column("service", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetoneBundles.put("bundle_id", new TableInfo.Column("bundle_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetoneBundles.put("network", new TableInfo.Column("network", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetoneBundles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetoneBundles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetoneBundles = new TableInfo("netone_bundles", _columnsNetoneBundles, _foreignKeysNetoneBundles, _indicesNetoneBundles);
        final TableInfo _existingNetoneBundles = TableInfo.read(_db, "netone_bundles");
        if (! _infoNetoneBundles.equals(_existingNetoneBundles)) {
          return new RoomOpenHelper.ValidationResult(false, "netone_bundles(com.dorrobex.marketplace.NetoneBundlesEntity).\n"
                  + " Expected:\n" + _infoNetoneBundles + "\n"
                  + " Found:\n" + _existingNetoneBundles);
        }
        // Reached only when all nine tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cdeff64ba7c8cf16f9234f90c9b1de52", "fbddf595e7bdddac2752e960773f0a1b");
    // configuration.name becomes the database name given to the SQLite helper, and the
    // RoomOpenHelper built above becomes its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the Room configuration. No database connection is opened here;
    // opening waits until a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "dstv_orders","dstv_rtgs_packages","dstv_usd_packages","product_updates","zipit_banks","econet_bundles","telone_broadband_packages","telone_voice_packages","netone_bundles");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The writable database is fetched before the try block, so a failure to open never leads to
    // endTransaction without a matching beginTransaction.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes run in one transaction. If any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `dstv_orders`");
      _db.execSQL("DELETE FROM `dstv_rtgs_packages`");
      _db.execSQL("DELETE FROM `dstv_usd_packages`");
      _db.execSQL("DELETE FROM `product_updates`");
      _db.execSQL("DELETE FROM `zipit_banks`");
      _db.execSQL("DELETE FROM `econet_bundles`");
      _db.execSQL("DELETE FROM `telone_broadband_packages`");
      _db.execSQL("DELETE FROM `telone_voice_packages`");
      _db.execSQL("DELETE FROM `netone_bundles`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies logged pages back into the main
      // file. VACUUM then rebuilds the file to reclaim space. VACUUM cannot run inside a
      // transaction, so it is skipped when an outer transaction is still open, for example when
      // this is called inside the caller's own transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DstvOrdersDao.class, DstvOrdersDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DstvRtgsDao.class, DstvRtgsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DstvUsdDao.class, DstvUsdDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductUpdatesDao.class, ProductUpdatesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ZipitBanksDao.class, ZipitBanksDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TeloneBroadbandDao.class, TeloneBroadbandDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TeloneVoiceDao.class, TeloneVoiceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EconetBundlesDao.class, EconetBundlesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NetoneBundlesDao.class, NetoneBundlesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DstvOrdersDao dstvOrdersDao() {
    if (_dstvOrdersDao != null) {
      return _dstvOrdersDao;
    } else {
      synchronized(this) {
        if(_dstvOrdersDao == null) {
          _dstvOrdersDao = new DstvOrdersDao_Impl(this);
        }
        return _dstvOrdersDao;
      }
    }
  }

  @Override
  public DstvRtgsDao dstvRtgsDao() {
    if (_dstvRtgsDao != null) {
      return _dstvRtgsDao;
    } else {
      synchronized(this) {
        if(_dstvRtgsDao == null) {
          _dstvRtgsDao = new DstvRtgsDao_Impl(this);
        }
        return _dstvRtgsDao;
      }
    }
  }

  @Override
  public DstvUsdDao dstvUsdDao() {
    if (_dstvUsdDao != null) {
      return _dstvUsdDao;
    } else {
      synchronized(this) {
        if(_dstvUsdDao == null) {
          _dstvUsdDao = new DstvUsdDao_Impl(this);
        }
        return _dstvUsdDao;
      }
    }
  }

  @Override
  public ProductUpdatesDao productUpdatesDao() {
    if (_productUpdatesDao != null) {
      return _productUpdatesDao;
    } else {
      synchronized(this) {
        if(_productUpdatesDao == null) {
          _productUpdatesDao = new ProductUpdatesDao_Impl(this);
        }
        return _productUpdatesDao;
      }
    }
  }

  @Override
  public ZipitBanksDao zipitBanksDao() {
    if (_zipitBanksDao != null) {
      return _zipitBanksDao;
    } else {
      synchronized(this) {
        if(_zipitBanksDao == null) {
          _zipitBanksDao = new ZipitBanksDao_Impl(this);
        }
        return _zipitBanksDao;
      }
    }
  }

  @Override
  public TeloneBroadbandDao teloneBroadbandDao() {
    if (_teloneBroadbandDao != null) {
      return _teloneBroadbandDao;
    } else {
      synchronized(this) {
        if(_teloneBroadbandDao == null) {
          _teloneBroadbandDao = new TeloneBroadbandDao_Impl(this);
        }
        return _teloneBroadbandDao;
      }
    }
  }

  @Override
  public TeloneVoiceDao teloneVoiceDao() {
    if (_teloneVoiceDao != null) {
      return _teloneVoiceDao;
    } else {
      synchronized(this) {
        if(_teloneVoiceDao == null) {
          _teloneVoiceDao = new TeloneVoiceDao_Impl(this);
        }
        return _teloneVoiceDao;
      }
    }
  }

  @Override
  public EconetBundlesDao econetBundleDao() {
    if (_econetBundlesDao != null) {
      return _econetBundlesDao;
    } else {
      synchronized(this) {
        if(_econetBundlesDao == null) {
          _econetBundlesDao = new EconetBundlesDao_Impl(this);
        }
        return _econetBundlesDao;
      }
    }
  }

  @Override
  public NetoneBundlesDao netoneBundleDao() {
    if (_netoneBundlesDao != null) {
      return _netoneBundlesDao;
    } else {
      synchronized(this) {
        if(_netoneBundlesDao == null) {
          _netoneBundlesDao = new NetoneBundlesDao_Impl(this);
        }
        return _netoneBundlesDao;
      }
    }
  }
}
