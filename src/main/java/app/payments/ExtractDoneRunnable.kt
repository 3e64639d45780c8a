package app.payments

import android.widget.Toast
import androidx.room.c_2
import androidx.room.f_2
import com.dorrobex.marketplace.ExtractThread
import com.dorrobex.marketplace.R
import java.util.Collections

/**
 * Uses the same id-to-type pairing as ExtractStartRunnable. Ids 0 and 1 behave identically there, and
 * only the ExtractThread case differs.
 */
class ExtractDoneRunnable : Runnable {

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

                // Passes false where ExtractStartRunnable passes true, then reports completion with a
                // snackbar and a toast.
                extractThread.showDialog(false)
                extractThread.showSnackBar(true)
                val context = extractThread.context
                Toast.makeText(context, context.resources.getString(R.string.extracted) + " ✔", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
