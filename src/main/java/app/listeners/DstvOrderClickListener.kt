/*
 * Handles taps on the DStv order form. In mode 0 it checks each input in turn and stops at the
 * first missing one with a Toast. When every input is present it turns the chosen spinner labels
 * into lowercase dashed names and queues a DstvRtgsOrderRequest on the app's Volley queue, handing
 * the reply to PurchaseResponseListener and any error to ResponseCallback. In any other mode it
 * clears every input, returns each spinner to index 0 and hides the success or failed dialog. The
 * bank spinner is looked up through the view given at construction, not the view that was tapped.
 */
package app.listeners

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import app.payments.PurchaseResponseListener
import app.payments.ResponseCallback
import com.android.volley.DefaultRetryPolicy
import com.dorrobex.marketplace.DstvRtgsFragment
import com.dorrobex.marketplace.DstvRtgsOrderRequest
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.requestQueue

/**
 * Mode 0 validates the form and places a DStv order. Any other mode resets the form
 * and hides one of the fragment's payment dialogs.
 */
class DstvOrderClickListener(
    private val view: View,
    private val packageSpinner: Spinner?,
    private val addonSpinner: Spinner?,
    private val smartcardField: EditText?,
    private val surnameField: EditText?,
    private val whatsappField: EditText?,
    private val fragment: DstvRtgsFragment,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Fixes mode at 0, so a listener built with this constructor always places an order and never
     * resets the form.
     */
    constructor(
        packageSpinner: Spinner?,
        addonSpinner: Spinner?,
        fragment: DstvRtgsFragment,
        smartcardField: EditText?,
        surnameField: EditText?,
        whatsappField: EditText?,
        view: View
    ) : this(view, packageSpinner, addonSpinner, smartcardField, surnameField, whatsappField, fragment, 0)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val packageIndex = packageSpinner?.selectedItemPosition
                val addonIndex = addonSpinner?.selectedItemPosition
                // Index 0 is the placeholder entry, so the order is refused only when both
                // spinners show it; one real package or one real addon is enough.
                if (packageIndex == 0 && addonIndex == 0) {
                    Toast.makeText(fragment.activity,
                            "Please select a DStv package or addon",Toast.LENGTH_SHORT).show()
                } else {
                    // When the package placeholder is selected this check is skipped, so the
                    // placeholder label is sent unchanged.
                    var packageText = packageSpinner?.selectedItem.toString()
                    if(packageIndex != 0) {
                        val re_dash = ".*-".toRegex()
                        // Labels have the form "NAME - $price": for "COMPACT PLUS - $45" the
                        // greedy match stops at the last dash, giving "COMPACT PLUS -", and
                        // dropLast(2) leaves "COMPACT PLUS", which becomes "compact-plus". The
                        // label must contain a dash, or find returns null and the !! throws.
                        packageText = re_dash.find(packageText)!!.value.dropLast(2)
                        packageText = packageText.trim()
                        packageText = packageText.replace(" ", "-")
                        packageText = packageText.lowercase()
                    }
                    var addonText = addonSpinner?.selectedItem.toString()
                    if(addonIndex != 0) {
                        val re_dash = ".*-".toRegex()
                        // Same reduction as for the package, e.g. "ASIAN BOUQUET - $12" becomes
                        // "asian-bouquet".
                        addonText = re_dash.find(addonText)!!.value.dropLast(2)
                        addonText = addonText.trim()
                        addonText = addonText.replace(" ", "-")
                        addonText = addonText.lowercase()
                    }
                    val smartcardNumber = smartcardField?.text.toString()
                    if(smartcardNumber.isEmpty()) {
                        Toast.makeText(fragment.activity, "Please enter a smartcard number",Toast.LENGTH_SHORT).show()
                    } else {
                        val surnameText = surnameField?.text.toString()
                        if(surnameText.isEmpty()) {
                            Toast.makeText(fragment.activity, "Please enter the surname of the account holder",Toast.LENGTH_SHORT).show()
                        } else {
                            val phone = whatsappField?.text.toString()
                            if(phone.isEmpty()) {
                                Toast.makeText(fragment.activity, "Please enter a WhatsApp Number",Toast.LENGTH_SHORT).show()
                            } else {
                                val banksSpinner = this.view.findViewById<Spinner>(R.id.zipit_banks)
                                // Index 0 of the bank spinner is its unselected entry.
                                if (banksSpinner.selectedItemPosition == 0) {
                                    Toast.makeText(fragment.activity, "Please select a bank",Toast.LENGTH_SHORT).show()
                                } else {
                                    val selectedBank = banksSpinner.selectedItem.toString()
                                    // Set on the fragment before the request is queued, so it is
                                    // already in place when the reply arrives.
                                    fragment.transactionReference = "DStv from Example Shop"
                                    Toast.makeText(fragment.activity, "Processing", Toast.LENGTH_SHORT).show()
                                    val bundle =  Bundle()
                                    bundle.putString("product", "DStv")
                                    fragment.analytics?.logEvent("buy_dstv", bundle)
                                    // The app's queue has its cache cleared before the order is
                                    // added.
                                    val requestQueue = requestQueue(fragment.requireActivity())
                                    requestQueue.cache.clear()
                                    val url = "${fragment.apiBaseUrl}/create_order_from_app"
                                    val responseListener = PurchaseResponseListener(fragment)
                                    val errorListener = ResponseCallback(fragment)
                                    val dstvRequest = DstvRtgsOrderRequest(url, fragment, packageText, addonText, smartcardNumber, surnameText, phone, selectedBank, responseListener, errorListener)
                                    // 60000 ms timeout with 0 retries, so a slow order is sent
                                    // once and never repeated.
                                    dstvRequest.retryPolicy = DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                                    requestQueue.add(dstvRequest)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val banksSpinner = this.view.findViewById<View>(R.id.zipit_banks) as Spinner
                packageSpinner?.setSelection(0)
                addonSpinner?.setSelection(0)
                smartcardField?.text?.clear()
                surnameField?.text?.clear()
                whatsappField?.text?.clear()
                banksSpinner.setSelection(0)
                // Mode 1 closes the success dialog; every other non-zero mode closes the failed
                // dialog.
                if (mode == 1) {
                    fragment.successDialog?.hide()
                } else {
                    fragment.failedDialog?.hide()
                }
            }
        }
    }
}
