/*
 * Fills one of two spinners with a list of DstvUsdEntity items each time observed data arrives.
 * The constructor's kind picks the target: 0 fills the packages spinner, any other value fills the
 * addons spinner, and each list starts with its own prompt entry. Null data leaves the spinner as
 * it was.
 */
package app.listeners

import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.lifecycle.Observer

import com.dorrobex.marketplace.DstvUsdEntity
import com.dorrobex.marketplace.DstvUsdFragment
import com.dorrobex.marketplace.R

import java.util.ArrayList
import java.util.Locale

class DstvUsdSpinnerObserver(val view: View, val fragment: DstvUsdFragment, val kind: Int): Observer<Any?> {

    override fun onChanged(data: Any?) {
        when(kind) {
            0 -> {
                data?.let {
                    // The cast is unchecked, so data must really be a list of DstvUsdEntity for
                    // the loop below to read it.
                    val products: List<DstvUsdEntity> = data as List<DstvUsdEntity>
                    val dstvSpinner = view.findViewById<Spinner>(R.id.dstv_packages)

                    val packages = ArrayList<String>()
                    packages.add("Select DStv Package")
                    for (product in products) {
                        // Each entry is the upper-cased name plus the price, so a product named
                        // compact priced 25 shows as "COMPACT - $25"; with the prompt at position
                        // 0, product i sits at position i + 1.
                        packages.add("${product.name.uppercase(Locale.getDefault())} - $" + product.price)
                    }

                    val adapter = ArrayAdapter(fragment.requireActivity().applicationContext, R.layout.simple_spinner_item, packages)
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
                    // If the layout has no spinner with this id, findViewById gives null and the
                    // safe calls skip both steps.
                    dstvSpinner?.adapter = adapter
                    // Every new list resets the selection to the prompt, so an earlier choice is
                    // not carried over.
                    dstvSpinner?.setSelection(0)
                }
            }
            else -> {
                data?.let {
                    val products: List<DstvUsdEntity> = data as List<DstvUsdEntity>
                    val dstvSpinner = view.findViewById<Spinner>(R.id.dstv_addons)

                    val packages = ArrayList<String>()
                    packages.add("Select DStv Addon")
                    for (product in products) {
                        packages.add("${product.name.uppercase(Locale.getDefault())} - $" + product.price)
                    }

                    val adapter = ArrayAdapter(fragment.requireActivity().applicationContext, R.layout.simple_spinner_item, packages)
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
                    dstvSpinner?.adapter = adapter
                    dstvSpinner?.setSelection(0)
                }
            }
        }
    }

}
