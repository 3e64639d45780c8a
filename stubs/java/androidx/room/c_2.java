// Stand-in for an R8-merged lambda class of room-runtime 2.3.x (QueryInterceptorDatabase's
// beginTransaction callback) that app.payments names: b is the query callback.
package androidx.room;

public final class c_2 {
    public final RoomDatabase.QueryCallback b;

    public c_2(RoomDatabase.QueryCallback b) {
        this.b = b;
    }
}
