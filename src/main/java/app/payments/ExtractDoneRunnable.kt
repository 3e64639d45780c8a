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

    constructor(b: c_2) {
        this.id = 0
        this.arg = b
    }

    constructor(b: f_2) {
        this.id = 1
        this.arg = b
    }

    constructor(b: ExtractThread) {
        this.id = 2
        this.arg = b
    }

    override fun run() {
        when (id) {
            0 -> {
                val b = arg as c_2
                b.b.onQuery("BEGIN EXCLUSIVE TRANSACTION", Collections.emptyList())
            }
            1 -> {
                val f = arg as f_2
                f.b.onQuery(f.c, f.d)
            }
            else -> {
                val b2 = arg as ExtractThread

                // Passes false where ExtractStartRunnable passes true, then reports completion with a
                // snackbar and a toast.
                b2.showDialog(false)
                b2.showSnackBar(true)
                val context = b2.context
                Toast.makeText(context, context.resources.getString(R.string.extracted) + " ✔", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
