/*
 * Validates form input on button clicks and either starts a USSD-style session on the owning
 * screen or clears a form after a successful payment. A private constructor pairs a kind number
 * with up to three loosely typed values, and onClick casts them back according to that kind. Kinds
 * 0 and 1 check that required fields are filled, in order, and show a toast for the first empty
 * one. Otherwise they pick a fixed request id from the lowercased operator name before handing off
 * to the screen. Kinds 2 and 3 clear two fields and hide a success dialog.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.dorrobex.marketplace.BuyAirtime
import com.dorrobex.marketplace.BuyAirtimeForOther
import com.dorrobex.marketplace.OtherServices
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneBroadbandFragment
import com.dorrobex.marketplace.TeloneVoiceFragment

class FormClickListener private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
    ) : View.OnClickListener {

    /**
     * Kind 0 holds the phone and amount fields plus the fragment. Kind 1 holds the activity with
     * its operator name and service type. Kinds 2 and 3 hold two fields to clear and the fragment
     * whose dialog is hidden.
     */
    constructor(first:EditText?,second:EditText?,third:BuyAirtimeForOther) : this(0,first,second,third )
    constructor(first:OtherServices,second:String?,third: String?) : this ( 1, first, second, third)
    constructor(first:EditText,second:EditText,third: TeloneBroadbandFragment) : this(2, first, second, third)
    constructor(first:EditText,second:EditText,third: TeloneVoiceFragment) : this(3, first, second, third)
    /**
     * The else arm serves kind 3, the only kind above 2 that the constructors can set.
     */
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                // The fragment's context is cast to BuyAirtime for the toasts, so this fragment
                // must be hosted by that activity or the cast throws.
                val phoneInput = first as EditText?
                val amountInput = second as EditText?
                val fragment = third as BuyAirtimeForOther
                val phoneText: String = phoneInput?.text.toString()
                val amountText: String = amountInput?.text.toString()

                // Phone is checked before amount, so with both empty only the phone toast appears.
                if (phoneText.isEmpty()) {
                    //phone input is empty
                    Toast.makeText(
                        fragment.context as BuyAirtime, "Please enter phone number", Toast.LENGTH_SHORT
                    ).show()

                } else if (amountText.isEmpty()) {
                    //amount input is empty

                    Toast.makeText(
                        fragment.context as BuyAirtime, "Please enter amount", Toast.LENGTH_SHORT
                    ).show()

                } else {
                    // get network operator
                    val operator: String? = fragment.operator?.lowercase()
                    // inputs are not empty, make USSD request
                    when (operator){
                        "ecocash" -> {
                            // The operator comes from the fragment and is lowercased, so case
                            // differences still match. A null or unlisted operator matches no
                            // branch and nothing starts. Each branch passes true and its own
                            // request id along with the phone and amount text.
                            val requestID = "55af81a3"
                            fragment.startUssdIntent(true, requestID, phoneText, amountText)
                        }
                        "bancabc" -> {
                            val requestID = "ca63213e"
                            fragment.startUssdIntent(true, requestID, phoneText, amountText)
                        }
                        "cbz" -> {
                            val requestID = "ba3b6073"
                            fragment.startUssdIntent(true, requestID, phoneText, amountText)
                        }
                        "fbc bank" -> {
                            val requestID = "f8942660"
                            fragment.startUssdIntent(true, requestID, phoneText, amountText)
                        }
                        "cabs" -> {
                            val requestID = "327adf41"
                            fragment.startUssdIntent(true, requestID, phoneText, amountText)
                        }
                        "onemoney" -> {
                            val requestID = "d15c3119"
                            fragment.startUssdIntent(true, requestID, phoneText, amountText)
                        }
                    }

        }      }


            // Only the phone field is checked up front, on the OtherServices activity itself.
            // Whether an amount is needed depends on the operator and service type below.
            1 -> {
                // get inputs
                val phoneText: String = (first as OtherServices).phoneNumberInput?.text.toString()

                if (phoneText.isEmpty()) {
                    //phone input is empty
                    Toast.makeText(
                        first, "Please enter phone number", Toast.LENGTH_SHORT
                    ).show()

                } else {
                    // get network operator
                    val operator: String? = (second as String?)?.lowercase()
                    // The operator is lowercased but the service type is matched as given, so
                    // "sendmoney", "callBack" and "creditTransfer" must arrive with exactly that
                    // case.
                    val serviceType: String? = third as String?
                    // inputs are not empty, make USSD request
                    when (operator){
                        "ecocash" -> {
                         when (serviceType){
                             "sendmoney" ->
                                 first.apply {
                                 // Inside apply, the bare names refer to the activity. statusText
                                 // and requiresConfirmation are set before the amount is checked,
                                 // so they stay changed even when the empty-amount toast stops the
                                 // request.
                                 statusText = "1dfb3f3c"
                                 requiresConfirmation = true
                                 // The amount field is looked up by id on the activity and stored
                                 // in its amountInput before being read.
                                 amountInput = findViewById(R.id.services_amount)
                                 val amountText: String = amountInput?.text.toString()
                                 if (amountText.isEmpty()) {
                                     //amount input is empty
                                     Toast.makeText(
                                         this,
                                         "Please enter amount",
                                         Toast.LENGTH_SHORT
                                     ).show()

                                 } else {
                                     val requestID = "9d28890a"
                                     startHoverSession(true, requestID, phoneText, amountText)
                                 }

                             }
                         }

                        }
                        "onemoney" -> {
                            when (serviceType){

                                "sendmoney" -> first.apply {
                                    // Mirrors the sendmoney branch above, with a different status
                                    // text and request id.
                                    statusText = "4d9147c3"
                                    requiresConfirmation = true
                                    amountInput = findViewById(R.id.services_amount)
                                    val amountText: String = amountInput?.text.toString()
                                    if (amountText.isEmpty()) {
                                        //amount input is empty
                                        Toast.makeText(
                                            this,
                                            "Please enter amount",
                                            Toast.LENGTH_SHORT
                                        ).show()

                                    } else {
                                        val requestID = "fb043b86"
                                        startHoverSession(true,requestID, phoneText, amountText)
                                    }
                                }
                            }
                        }
                        "netone" -> {
                            when(serviceType){
                                "callBack" -> first.apply {
                                    // callBack uses the overload without an amount, so only the
                                    // phone number is needed.
                                    val requestId="836cd5b2"
                                    startHoverSession(true, requestId, phoneText)
                                }
                                "creditTransfer" -> first.apply {
                                    // Here the request id is fixed before the amount check. Unlike
                                    // the sendmoney branches, no status text or confirmation flag
                                    // is set.
                                    val requestId="04c5166e"
                                    amountInput = findViewById(R.id.services_amount)
                                    val amountText: String = amountInput?.text.toString()
                                    if (amountText.isEmpty()) {
                                        //amount input is empty
                                        Toast.makeText(
                                            this,
                                            "Please enter amount",
                                            Toast.LENGTH_SHORT
                                        ).show()

                                    } else {
                                        startHoverSession(true,requestId, phoneText, amountText)
                                    }

                                }
                            }
                        }
                        "econet" -> {
                            when(serviceType){
                                "callBack"-> first.apply {
                                    // Like the other callBack branches, this starts the session
                                    // with the phone number alone.
                                    val requestId="da2cd5fb"
                                    startHoverSession(true, requestId, phoneText)
                                }
                                "creditTransfer"-> first.apply {

                                }
                            }
                        }
                        "telecel" -> {
                            when(serviceType){
                                "callBack" -> first.apply {
                                    val requestId="18f24054"
                                    startHoverSession(true, requestId, phoneText)
                                }
                                "creditTransfer" -> first.apply {

                                }
                            }
                        }
                    }

                }
            }

            // Clears the two form fields before hiding the success dialog, so the form is empty
            // once the dialog closes.
            2 -> {
                (first as EditText).text.clear()
                (second as EditText).text.clear()
                (third as TeloneBroadbandFragment).paymentSuccessDialog?.hide()
            }

            else -> {
                (first as EditText).text.clear()
                (second as EditText).text.clear()
                (third as TeloneVoiceFragment).paymentSuccessfulDialog?.hide()

            }
        }
    }
}
