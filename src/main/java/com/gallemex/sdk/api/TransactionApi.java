/*
 * Looks up stored transactions by building SQL where clauses for TransactionDataSource; text
 * values are quoted with DatabaseUtils.sqlEscapeString.
 */
package com.gallemex.sdk.api;

import android.content.Context;
import android.database.DatabaseUtils;

import com.gallemex.sdk.transactions.Transaction;
import com.gallemex.sdk.transactions.TransactionDataSource;

import java.util.List;

public class TransactionApi {
    
    public static Transaction getTransaction(String uuid, Context c) {
        // String.valueOf turns a null uuid into the text null, which is then quoted; a uuid ab'c
        // becomes 'ab''c'.
        return new TransactionDataSource(c).findWhere("uuid = " + DatabaseUtils.sqlEscapeString(String.valueOf(uuid)));
    }

    public static List<Transaction> getTransactions(String where, Context c) {
        return new TransactionDataSource(c).listWhere(where);
    }

    public static List<Transaction> getAllTransactions(Context c) {
        return getTransactions(null, c);
    }

    public static List<Transaction> getActionTransactions(String actionId, Context c) {
        return new TransactionDataSource(c).listWhere("action_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(actionId)));
    }

    /**
     * A stored [1,12] trims to 1,12 and is wrapped as ,1,12,; the pattern for 12 is %,12,%, which
     * matches, while 2 gives %,2,% and does not.
     */
    public static List<Transaction> getParserTransactions(int parserId, Context c) {
        // Matches parserId as a whole element of the stored matched_parsers JSON array, e.g. [1,12].
        return new TransactionDataSource(c).listWhere("',' || trim(matched_parsers, '[]') || ',' LIKE '%," + parserId + ",%'");
    }

}
