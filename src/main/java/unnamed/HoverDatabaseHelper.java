/*
 * Owns the SQLite database that holds actions, response parsers, transactions, SIM records and
 * received SMS. getInstance hands out one shared helper built on the application context, and the
 * constructor passes schema version 37 and the name from decodeName. Creating the database lays
 * down five tables. An upgrade or downgrade drops them, plus one more that onCreate never makes,
 * and rebuilds them, so all stored rows are lost. The static counters guardState and guardSeed are
 * stepped on almost every call, and their parity decides whether a branch returns or throws a
 * NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class HoverDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Null until the first getInstance call, then reused for the life of the process.
     */
    public static HoverDatabaseHelper instance;
    /**
     * These four chars are passed together to CharCipher.decode for every pair of encoded chars.
     */
    public static char decodeKeyB = '\u8a53';
    public static char decodeKeyC = '\u7d68';
    public static char decodeKeyD = '\uf5b5';
    public static char decodeKeyE = '\uef27';
    // Counters that decide whether the guards below throw.
    public static int guardState;
    public static int guardSeed;

    static {
        // The static block leaves guardSeed at 65, since 65 % 128 is 65.
        guardSeed = 1;
        int seed = 0 + 65;
        guardSeed = seed % 128;
    }

    public HoverDatabaseHelper(Context context) {
        // Passing null selects the default cursor factory. When the stored version differs from
        // 37, SQLiteOpenHelper calls onUpgrade or onDowngrade on open.
        super(context, decodeName(), null, 37);
    }

    // Decodes the database name in pairs of chars; the first decoded char holds the length.
    private static String decodeName() {
        // With guardSeed still 65, step is 108, which is even, so decoding goes ahead. An odd step
        // throws instead.
        int step = guardSeed + 43;
        guardState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        char[] encoded = "".toCharArray();
        char[] decoded = new char[encoded.length];
        char[] fragment = new char[2];
        // The loop reads index and index + 1, so it expects an even number of encoded chars.
        for (int index = 0; index < encoded.length; index += 2) {
            int loopStep = guardSeed + 97;
            guardState = loopStep % 128;
            fragment[0] = encoded[index];
            fragment[1] = encoded[index + 1];
            CharCipher.decode(fragment, decodeKeyB, decodeKeyC, decodeKeyD, decodeKeyE);
            decoded[index] = fragment[0];
            decoded[index + 1] = fragment[1];
        }
        // The result is built from decoded[1] through decoded[decoded[0]] and then interned.
        return new String(decoded, 1, decoded[0]).intern();
    }

    /**
     * Synchronized so that two first callers racing each other still create only one helper. Using
     * the application context keeps the helper from holding a shorter-lived context.
     */
    public static synchronized HoverDatabaseHelper getInstance(Context context) {
        int step = guardSeed + 11;
        guardState = step % 128;
        if (instance == null) {
            instance = new HoverDatabaseHelper(context.getApplicationContext());
        }
        HoverDatabaseHelper helper = instance;
        // Starting from guardSeed 65, exitStep is 74, which is even, so the helper is returned.
        int exitStep = guardSeed + 9;
        guardState = exitStep % 128;
        if (exitStep % 2 == 0) {
            return helper;
        }
        throw null;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        int step = guardState + 121;
        guardSeed = step % 128;
        // ON CONFLICT REPLACE means that inserting a row with an existing server_id overwrites
        // that row instead of failing.
        db.execSQL("create table hsdk_actions(_id integer primary key autoincrement, server_id text not null, hni_list text not null, network_name text not null, name text not null, country_alpha2 text, transport_type text default 'ussd', root_code text, custom_steps text, responses_are_sms int, created_timestamp long default current_timestamp, updated_timestamp long default current_timestamp, UNIQUE (server_id) ON CONFLICT REPLACE)");
        db.execSQL("create table hsdk_parsers(_id integer primary key autoincrement, server_id integer not null, message_type text not null, response_number text not null, regex text not null, status text not null, status_meaning text, status_description text, action_id text not null, UNIQUE (server_id) ON CONFLICT REPLACE)");
        // Unlike the other tables, transactions has no unique key. A new row starts with status
        // 'pending'.
        db.execSQL("create table transactions(_id integer primary key autoincrement, uuid text not null, sim_hni text not null, action_id text not null, environment integer default 0, input_extras text, request_timestamp long default current_timestamp, update_timestamp long, last_server_timestamp long, ussd_messages text, entered_values text, sms_hits text, sms_misses text, log_messages text, status text default 'pending', category text, user_message text, matched_parsers text, parsed_variables text )");
        // SIM rows are keyed by iccid, so saving a SIM again replaces its earlier row.
        db.execSQL("create table hsdk_sims(_id integer primary key autoincrement, slot_idx integer not null, sub_id integer not null, imei text, state integer default -1, imsi text not null, mcc text not null, mnc text, iccid text not null, operator text, operator_name text, country_iso text, is_roaming integer default 0 not null, network_code text, network_name text, network_country text, network_type integer, UNIQUE (iccid) ON CONFLICT REPLACE)");
        db.execSQL("create table hsdk_sms_log(_id integer primary key autoincrement, msg text not null, sender text not null, uuid text not null, received_at long default current_timestamp, uploaded integer default 0, matched integer default 0 )");
        int exitStep = guardState + 39;
        guardSeed = exitStep % 128;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both branches drop and rebuild the same tables. They differ only in whether the method
        // then returns normally or throws.
        int step = guardState + 21;
        guardSeed = step % 128;
        if (step % 2 != 0) {
            db.execSQL("DROP TABLE IF EXISTS transactions");
            db.execSQL("DROP TABLE IF EXISTS operator_services");
            db.execSQL("DROP TABLE IF EXISTS hsdk_actions");
            db.execSQL("DROP TABLE IF EXISTS hsdk_parsers");
            db.execSQL("DROP TABLE IF EXISTS hsdk_sims");
            db.execSQL("DROP TABLE IF EXISTS hsdk_sms_log");
            onCreate(db);
            int exitStep = guardSeed + 55;
            guardState = exitStep % 128;
            return;
        }
        db.execSQL("DROP TABLE IF EXISTS transactions");
        db.execSQL("DROP TABLE IF EXISTS operator_services");
        db.execSQL("DROP TABLE IF EXISTS hsdk_actions");
        db.execSQL("DROP TABLE IF EXISTS hsdk_parsers");
        db.execSQL("DROP TABLE IF EXISTS hsdk_sims");
        db.execSQL("DROP TABLE IF EXISTS hsdk_sms_log");
        onCreate(db);
        throw null;
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An even step sets marker to 69, which makes the method throw after the rebuild. An odd
        // step sets 35, which returns.
        int step = guardState + 47;
        guardSeed = step % 128;
        int marker = step % 2 == 0 ? 69 : 35;
        onUpgrade(db, oldVersion, newVersion);
        if (marker != 69) {
            int exitStep = guardState + 69;
            guardSeed = exitStep % 128;
            return;
        }
        throw null;
    }
}
