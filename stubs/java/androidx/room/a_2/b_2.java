// Stand-in for room-runtime 2.3.x's obfuscated AutoClosingRoomOpenHelper statement that
// app.payments.OrderCallbacks names: a is the SQL, b its bind arguments.
package androidx.room.a_2;

import java.util.ArrayList;

public final class b_2 {
    public final String a;
    public final ArrayList<Object> b;

    public b_2(String a, ArrayList<Object> b) {
        this.a = a;
        this.b = b;
    }
}
