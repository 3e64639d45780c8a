package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Base of the SDK's data sources: the SDK database, opened on demand; database and db are one handle. */
public class BaseDataSource {
    public final Context context;
    public SQLiteDatabase database;
    public SQLiteDatabase db;

    public BaseDataSource(Context context) {
        this.context = context;
    }

    public void open() {
        if (database == null || !database.isOpen()) {
            database = HoverDatabaseHelper.getInstance(context).getWritableDatabase();
        }
        db = database;
    }

    public void ensureOpen() {
        open();
    }
}
