package app.payments

import android.widget.Toast
import androidx.fragment.app.Fragment

object FragmentMessages {
    // Toasts on the fragment's host activity; duration takes Toast.LENGTH_SHORT (0) or LENGTH_LONG.
    fun displayMessage(fragment: Fragment, message: String, duration: Int) {
        Toast.makeText(fragment.activity, message, duration).show()
    }
}
