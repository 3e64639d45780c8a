/*
 * Reacts to LiveData changes for the TelOne broadband, TelOne voice and ZIPIT screens in two ways.
 * Variants 0 and 2 receive a ProductUpdatesEntity; when its last update is stale, they empty the
 * fragment's cached packages and ask the ProductUpdatesViewModel for a fresh update by name.
 * Variants 1, 3 and 4 receive a list of entities and rebuild a Spinner's adapter, with a prompt
 * line first and then the items. The constructor picks the variant, and onChanged casts the stored
 * objects and the emitted value to the types that variant expects.
 */
package app.listeners

import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.lifecycle.Observer
import com.dorrobex.marketplace.ProductUpdatesEntity
import com.dorrobex.marketplace.ProductUpdatesViewModel
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneBroadbandEntity
import com.dorrobex.marketplace.TeloneBroadbandFragment
import com.dorrobex.marketplace.TeloneVoiceEntity
import com.dorrobex.marketplace.TeloneVoiceFragment
import com.dorrobex.marketplace.ZipitBanksEntity
import com.dorrobex.marketplace.ZipitFragment
import java.util.Date
import java.util.Locale

class PackageListObserver : Observer<Any?> {
    private var variant: Int = 0
    /**
     * Which of target and source holds the fragment depends on the constructor. Variant 1 keeps
     * the fragment in target and the View in source, while variants 3 and 4 store the View in
     * target and the fragment in source.
     */
    private lateinit var target: Any
    private lateinit var source: Any

    constructor(fragment: TeloneBroadbandFragment, viewModel: ProductUpdatesViewModel) {
        this.variant = 0
        this.target = fragment
        this.source = viewModel
    }

    constructor(view: View, fragment: TeloneBroadbandFragment) {
        this.variant = 1
        this.target = fragment
        this.source = view
    }

    constructor(fragment: TeloneVoiceFragment, viewModel: ProductUpdatesViewModel)  {
        this.variant = 2
        this.target = fragment
        this.source = viewModel
    }

    constructor(view: View, fragment: TeloneVoiceFragment) {
        this.variant = 3
        this.target = view
        this.source = fragment
    }

    constructor(view: View, fragment: ZipitFragment) {
        this.variant = 4
        this.target = view
        this.source = fragment
    }

    /**
     * A null value is ignored in every variant, leaving the fragment's data and spinners as they
     * were.
     */
    override fun onChanged(bundles: Any?) {
        when (this.variant) {
            0 -> {
                val fragment = target as TeloneBroadbandFragment
                val viewModel = source as ProductUpdatesViewModel
                if (bundles != null) {
                    val updates = bundles as ProductUpdatesEntity
                    // last_update is read as milliseconds since the epoch; wrapping it in a Date
                    // and taking time returns the same number.
                    val previousThreadTime: Long = Date(updates.last_update.toLong()).time
                    val currentThreadTime: Long = Date().time
                    // This gives the elapsed time in hours. With a last update at 1,000,000,000 ms
                    // and a clock reading of 1,025,200,000 ms, 25,200,000 / 3,600,000 = 7.0 hours.
                    val interval: Double = ((currentThreadTime-previousThreadTime).toDouble())/(1000*60*60)
                    // A refresh happens at 6 hours or more. It also happens when the stored time
                    // equals or is later than the clock, which makes the interval 0 or negative.
                    // At 7.0 hours it refreshes; at 2.5 hours it keeps the cached packages.
                    if(interval>=6||interval<=0) {
                        fragment.viewModel.deleteAllBroadbandPackages()
                        viewModel.getUpdate(updates.name)
                    }
                }
                return
            }
            1 -> {
                val view = source as View
                val fragment = target as TeloneBroadbandFragment
                if (bundles != null) {
                    // The cast to List is unchecked, so a wrong element type only shows up when
                    // component1 or component2 is read.
                    val packages = bundles as List<TeloneBroadbandEntity>
                    val broadbandPackages = view.findViewById<Spinner>(R.id.telone_broadband_packages)
                    val spinList = ArrayList<String>()
                    // The prompt sits at index 0, so package i of the list appears at spinner
                    // position i + 1.
                    spinList.add("Select TelOne Package")
                    for (i in packages.indices) {
                        // A package whose first two components are Lite and 20 is shown as Lite -
                        // $20.
                        spinList.add(packages[i].component1() + " - $" + packages[i].component2())
                    }
                    // Creating adapter for spinner
                    val broadbandSpinnerArrayAdapter = ArrayAdapter(fragment.requireActivity().getApplicationContext(), R.layout.simple_spinner_item, spinList)
                    // Drop down layout style
                    broadbandSpinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
                    // attaching data adapter to spinner
                    broadbandPackages?.setAdapter(broadbandSpinnerArrayAdapter)
                    // Selecting 0 shows the prompt after each rebuild, so any earlier choice is
                    // cleared whenever the list changes.
                    if (broadbandPackages != null) {
            broadbandPackages.setSelection(0)
                    }
                }
                return
            }
            2 -> {
                val fragment = target as TeloneVoiceFragment
                val viewModel = source as ProductUpdatesViewModel
                if (bundles != null) {
                    val updates = bundles as ProductUpdatesEntity
                    val previousThreadTime: Long = Date(updates.last_update.toLong()).time
                    val currentThreadTime: Long = Date().time
                    val interval: Double = ((currentThreadTime-previousThreadTime).toDouble())/(1000*60*60)
                    if(interval>=6||interval<=0) {
                        fragment.viewModel.deleteAllVoicePackages()
                        viewModel.getUpdate(updates.name)
                    }
                }
                return
            }
            3 -> {
                val view = target as View
                val fragment = source as TeloneVoiceFragment
                if (bundles != null) {
                    val packages = bundles as List<TeloneVoiceEntity>
                    val broadbandPackages = view.findViewById<Spinner>(R.id.telone_voice_packages)
                    val spinList = ArrayList<String>()
                    spinList.add("Select TelOne Package")
                    for (i in packages.indices) {
                        spinList.add(packages[i].component1() + " - $" + packages[i].component2())
                    }
                    // Creating adapter for spinner
                    val broadbandSpinnerArrayAdapter = ArrayAdapter(fragment.requireActivity().getApplicationContext(), R.layout.simple_spinner_item, spinList)
                    // Drop down layout style
                    broadbandSpinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
                    // attaching data adapter to spinner
                    broadbandPackages?.setAdapter(broadbandSpinnerArrayAdapter)
                    if (broadbandPackages != null) {
                        broadbandPackages.setSelection(0)
                    }
                }
                return
            }
            else -> {
                val view = target as View
                val fragment = source as ZipitFragment
                if (bundles != null) {
                    val packages = bundles as List<ZipitBanksEntity>
                    val broadbandPackages = view.findViewById<Spinner>(R.id.zipit_banks)
                    val spinList = ArrayList<String>()
                    spinList.add("Select ZIPIT Bank")
                    for (i in packages.indices) {
                        // Only the first component is shown, upper-cased with the device's default
                        // locale, so a bank named abc appears as ABC; no price is appended.
                        spinList.add(packages[i].component1().uppercase(Locale.getDefault()))
                    }
                    // Creating adapter for spinner
                    val broadbandSpinnerArrayAdapter = ArrayAdapter(
                        fragment.requireActivity().getApplicationContext(),
                        R.layout.simple_spinner_item,
                        spinList
                    )
                    // Drop down layout style
                    broadbandSpinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
                    // attaching data adapter to spinner
                    broadbandPackages?.setAdapter(broadbandSpinnerArrayAdapter)
                    if (broadbandPackages != null) {
            broadbandPackages.setSelection(0)
                    }
                }
                return
            }
        }
    }
}
