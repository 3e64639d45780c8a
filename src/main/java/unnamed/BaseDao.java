package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Base of the SDK's table access objects: the SDK database, opened on demand. */
public class BaseDao {
    public final Context context;
    public SQLiteDatabase db;

    public BaseDao(Context context) {
        this.context = context;
    }

    public void open() {
        if (db == null || !db.isOpen()) {
            db = HoverDatabaseHelper.getInstance(context).getWritableDatabase();
        }
    }
}
