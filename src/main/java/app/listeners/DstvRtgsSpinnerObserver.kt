package app.listeners

import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.lifecycle.Observer
import com.dorrobex.marketplace.DstvRtgsEntity
import com.dorrobex.marketplace.DstvRtgsFragment
import com.dorrobex.marketplace.R

// Mode 0 fills the addons spinner, any other mode the packages spinner.
class DstvRtgsSpinnerObserver (val view: View, val fragment: DstvRtgsFragment, val mode: Int): Observer<List<DstvRtgsEntity>?> {
    override fun onChanged(t: List<DstvRtgsEntity>?) {
        if (t != null) {
            val dstvSpinner = view.findViewById<Spinner>(if (mode == 0) R.id.dstv_addons else R.id.dstv_packages)
            val items = ArrayList<String>()
            items.add(if (mode == 0) "Select DStv Addon" else "Select DStv Package")
            t.forEach { entity -> items.add("${entity.name.uppercase()} - $${entity.price}") }
            val itemsAdapter = ArrayAdapter(
                fragment.requireActivity().applicationContext,
                com.dorrobex.marketplace.R.layout.simple_spinner_item, items)
            itemsAdapter.setDropDownViewResource(com.dorrobex.marketplace.R.layout.simple_spinner_dropdown_item)
            dstvSpinner?.adapter = itemsAdapter
            dstvSpinner?.setSelection(0)
        }
    }
}
