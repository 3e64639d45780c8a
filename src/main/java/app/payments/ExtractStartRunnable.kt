/*
 * Runs one of three actions picked by the constructor that built it, using the same id-to-type
 * pairing as ExtractDoneRunnable. Ids 0 and 1 forward a query string and argument list to onQuery
 * on the wrapped object's b; id 0 always sends a fixed exclusive-transaction statement with an
 * empty list. Id 2 turns the ExtractThread dialog on.
 */
package app.payments

import androidx.room.c_2
import androidx.room.f_2
import com.dorrobex.marketplace.ExtractThread
import java.util.Collections

class ExtractStartRunnable : Runnable {

    // Selects which kind of target this runnable was built for
    @JvmField
    val id: Int
    @JvmField
    val arg: Any

    constructor(callback: c_2) {
        this.id = 0
        this.arg = callback
    }

    constructor(callback: f_2) {
        this.id = 1
        this.arg = callback
    }

    constructor(extractThread: ExtractThread) {
        this.id = 2
        this.arg = extractThread
    }

    override fun run() {
        // Only the constructors set id, so it is always 0, 1 or 2, and the else branch is reached
        // only for 2.
        when (id) {
            0 -> {
                val callback = arg as c_2
                callback.b.onQuery("BEGIN EXCLUSIVE TRANSACTION", Collections.emptyList())
            }
            1 -> {
                val callback = arg as f_2
                callback.b.onQuery(callback.c, callback.d)
            }
            else -> {
                val extractThread = arg as ExtractThread

                extractThread.showDialog(true)
            }
        }
    }
}
