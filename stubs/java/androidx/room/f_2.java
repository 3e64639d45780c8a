// Stand-in for an R8-merged lambda class of room-runtime 2.3.x (QueryInterceptorDatabase's
// execSQL(sql, args) callback) that app.payments names: b is the query callback, c the SQL, d its
// arguments.
package androidx.room;

import java.util.List;

public final class f_2 {
    public final RoomDatabase.QueryCallback b;
    public final String c;
    public final List<Object> d;

    public f_2(RoomDatabase.QueryCallback b, String c, List<Object> d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
