/*
 * Checks the input of several purchase and payment screens when a button is tapped. Depending on
 * the case, it then shows a warning Toast, opens a confirmation dialog, clears a form or sends a
 * voucher request. Each constructor stores a numeric type and the screen's widgets and values in
 * four loosely typed fields, and onClick branches on that type and casts the fields back to what
 * that constructor stored. Bundle and Zipit purchases are not placed here: the dialog's OK button
 * is wired to BundleZipitZesaOrderConfirmListener, so that step runs only after the user confirms.
 * The voucher branch passes its results to callback objects given to a Volley request.
 */
package app.listeners

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.dorrobex.marketplace.BuyBundleForOther
import com.dorrobex.marketplace.BuyEconetBundles
import com.dorrobex.marketplace.BuyNetoneBundles
import com.dorrobex.marketplace.NetoneVoucherRequest
import com.dorrobex.marketplace.NyaradzoActivity
import com.dorrobex.marketplace.ZesaActivity
import com.dorrobex.marketplace.ZipitAirtimeActivity
import com.dorrobex.marketplace.NetoneVoucher
import com.dorrobex.marketplace.requestQueue
import app.payments.ResponseCallback
import app.payments.VoucherResponseCallback
import java.util.Locale

// Shared click handler; the meaning of the stored values depends on the constructor that set `type`.
class ActionClickListener : View.OnClickListener {

    /**
     * Branch selector for onClick: the constructors set 0 to 6, and 6 has no case of its own, so
     * it is handled by the else branch.
     */
    val type: Int
    /**
     * Holds a Button for types 0, 1, 2 and 6, the WhatsApp EditText for types 3 and 4, and the
     * ZipitAirtimeActivity for type 5; page holds a screen in every type except 5, where it holds
     * the bank name.
     */
    val button: Any?
    val page: Any
    /**
     * Holds an EditText in every type except 6, where it holds the vouchers TextView; editText2
     * likewise holds an EditText except for type 6, where it holds the id String.
     */
    val editText: Any?
    val editText2: Any?

    constructor(button: Button?, page: BuyBundleForOther, editText: EditText?, editText2: EditText?) {
        // Types 0, 1 and 2 share one field layout and differ only in the screen class, which
        // decides the branch and the casts in onClick.
        type = 0
        this.button = button
        this.page = page
        this.editText = editText
        this.editText2 = editText2
    }

    constructor(button: Button?, page: BuyEconetBundles, editText: EditText?, editText2: EditText?) {
        type = 1
        this.button = button
        this.page = page
        this.editText = editText
        this.editText2 = editText2
    }

    constructor(button: Button?, page: BuyNetoneBundles, editText: EditText?, editText2: EditText?) {
        type = 2
        this.button = button
        this.page = page
        this.editText = editText
        this.editText2 = editText2
    }

    /**
     * The WhatsApp field goes into the button slot, so branch 3 has to cast button back to
     * EditText.
     */
    constructor(editText: EditText, editText2: EditText, whatsappField: EditText, page: NyaradzoActivity) {
        type = 3
        this.editText = editText
        this.editText2 = editText2
        this.button = whatsappField
        this.page = page
    }

    /**
     * Same layout as type 3, but for ZesaActivity.
     */
    constructor(editText: EditText, editText2: EditText, whatsappField: EditText, page: ZesaActivity) {
        type = 4
        this.editText = editText
        this.editText2 = editText2
        this.button = whatsappField
        this.page = page
    }

    /**
     * The argument order differs from the other constructors: the activity is stored in button and
     * bank is stored in page, and branch 5 reads them back from there.
     */
    constructor(editText: EditText, activity: ZipitAirtimeActivity, editText2: EditText, bank: String) {
        type = 5
        this.editText = editText
        this.button = activity
        this.editText2 = editText2
        this.page = bank
    }

    /**
     * The id String is kept in editText2 and later passed to the voucher request.
     */
    constructor(page: NetoneVoucher, button: Button?, vouchers: TextView, id: String) {
        type = 6
        this.page = page
        this.button = button
        this.editText = vouchers
        this.editText2 = id
    }

    /**
     * Each branch casts the fields with as, and the casts succeed because the branch reads them in
     * the same layout its constructor wrote them.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // If button is null, button?.text.toString() gives the string "null", which is not
                // "Select Bundle", so the bundle check passes.
                val button = this.button as Button?
                val page = this.page as BuyBundleForOther
                val editText = this.editText as EditText?
                val editText2 = this.editText2 as EditText?
                if (button?.text.toString() == "Select Bundle") {
                    // page.context supplies the Toast context here, whereas branches 1 and 2 pass
                    // the screen itself.
                    Toast.makeText(page.context, "Please select a bundle package", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // A null editText gives the text "null", which is not empty, so this check
                    // only stops a field that exists and is blank.
                    val input = editText?.text.toString()
                    if (input.isEmpty()) {
                        Toast.makeText(page.context, "Please enter a number to recharge", Toast.LENGTH_SHORT).show()
                    } else {
                        // Only "telecel" and "econet" start a request, matched after lowercasing
                        // so "Econet" also matches, and both make the same call; a null or any
                        // other operator ends the click with no further action.
                        val op = page.operator?.lowercase(Locale.getDefault())
                        when (op) {
                            "telecel" -> page.launchUssdRequest(
                                true,
                                page.bundle,
                                page.bundleGroup,
                                page.bundlePackage,
                                editText2?.text.toString()
                            )
                            "econet" -> page.launchUssdRequest(
                                true,
                                page.bundle,
                                page.bundleGroup,
                                page.bundlePackage,
                                editText2?.text.toString()
                            )
                        }
                    }
                }
            }
            // Three checks run in order (bundle chosen, recharge number, payer number), and the
            // first one that fails shows its Toast and ends the click.
            1 -> {
                val button = this.button as Button?
                val page = this.page as BuyEconetBundles
                val editText = this.editText as EditText?
                val editText2 = this.editText2 as EditText?
                if (button?.text.toString() == "Select Bundle") {
                    Toast.makeText(page, "Please select a bundle package", Toast.LENGTH_SHORT).show()
                } else {
                    val input = editText?.text.toString()
                    if (input.isEmpty()) {
                        Toast.makeText(page, "Please enter a number to recharge", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        val input2 = editText2?.text.toString()
                        if (input2.isEmpty()) {
                            Toast.makeText(
                                page,
                                "Please enter an EcoCash number",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // For example, bundleName "Daily", amount 1 and input "123" give "You
                            // are buying: Daily $1 for 123, click OK ..."; the values are joined
                            // as they are, with no number formatting.
                            val message =
                                "You are buying: " + page.bundleName + " $" + page.amount + " for " + input + ", click OK and check your EcoCash phone to confirm"

                            val builder = AlertDialog.Builder(page)
                            builder.setMessage(message)
                            // This branch uses AirtimeErrorClickListener for Cancel, while branch
                            // 2 uses InvalidDetailsClickListener in the same role.
                            builder.setNeutralButton("Cancel", AirtimeErrorClickListener(page))
                            // The confirm listener gets the recharge number and the payer number,
                            // so the order step starts only when OK is tapped.
                            builder.setPositiveButton(
                                "OK", BundleZipitZesaOrderConfirmListener(page, input, input2)
                            )
                            val alert = builder.create()
                            // Not cancelable: back presses and outside touches do not close the
                            // dialog, so the user must choose Cancel or OK.
                            alert.setCancelable(false)
                            alert.show()
                        }
                    }
                }
            }
            // Same checks and dialog as branch 1; it differs only in the screen class, the
            // payer-number prompt and the Cancel listener.
            2 -> {
                val button = this.button as Button?
                val page = this.page as BuyNetoneBundles
                val editText = this.editText as EditText?
                val editText2 = this.editText2 as EditText?
                if (button?.text.toString() == "Select Bundle") {
                    Toast.makeText(page, "Please select a bundle package", Toast.LENGTH_SHORT).show()
                } else {
                    val input = editText?.text.toString()
                    if (input.isEmpty()) {
                        Toast.makeText(page, "Please enter a number to recharge", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        val input2 = editText2?.text.toString()
                        if (input2.isEmpty()) {
                            Toast.makeText(
                                page,
                                "Please enter an EcoCash/Onemoney number",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            val message =
                                "You are buying: " + page.bundleName + " $" + page.amount + " for " + input + ", click OK and check your EcoCash phone to confirm"

                            val builder = AlertDialog.Builder(page)
                            builder.setMessage(message)
                            builder.setNeutralButton("Cancel", InvalidDetailsClickListener(page))
                            builder.setPositiveButton(
                                "OK", BundleZipitZesaOrderConfirmListener(page, input, input2)
                            )
                            val alert = builder.create()
                            alert.setCancelable(false)
                            alert.show()
                        }
                    }
                }
            }
            // Empties all three fields of the Nyaradzo screen, then hides its
            // paymentSuccessDialog.
            3 -> {
                val editText = this.editText as EditText
                val editText2 = this.editText2 as EditText
                val whatsappField = this.button as EditText
                val page = this.page as NyaradzoActivity
                editText.text.clear()
                editText2.text.clear()
                whatsappField.text.clear()

                // hide() keeps the Dialog object so it can be shown again; if paymentSuccessDialog
                // is null, the fields are still cleared and nothing else happens.
                page.paymentSuccessDialog?.hide()
            }
            // Same reset as branch 3, for ZesaActivity.
            4 -> {
                val editText = this.editText as EditText
                val editText2 = this.editText2 as EditText
                val whatsappField = this.button as EditText
                val page = this.page as ZesaActivity
                editText.text.clear()
                editText2.text.clear()
                whatsappField.text.clear()

                page.paymentSuccessDialog?.hide()
            }
            // The roles come from the type-5 constructor: the activity is read from button and the
            // bank name from page.
            5 -> {
                val editText = this.editText as EditText
                val activity = this.button as ZipitAirtimeActivity
                val editText2 = this.editText2 as EditText
                val bank = this.page as String
                val input = editText.text.toString()
                if (input.isEmpty()) {
                    Toast.makeText(activity, "Please enter a number to recharge", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // amount is written to the activity before it is checked, so an empty value is
                    // stored there even when the Toast stops the purchase.
                    activity.amount = editText2.text.toString()
                    if (activity.amount.isEmpty()) {
                        Toast.makeText(
                            activity,
                            "Please enter an amount to recharge",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // For example, amount "5", input "123" and bank "X" give "You are buying
                        // $5 for 123 using X Zipit, click OK to confirm".
                        val message =
                            "You are buying $" + activity.amount + " for " + input + " using " + bank + " Zipit, click OK to confirm"

                        val builder = AlertDialog.Builder(activity)
                        builder.setMessage(message)
                        builder.setNeutralButton(
                            "Cancel",
                            InvalidDetailsClickListener(activity)
                        )
                        // Unlike in the bundle branches, the third argument here is the bank name,
                        // not a payer number.
                        builder.setPositiveButton(
                            "OK", BundleZipitZesaOrderConfirmListener(activity, input, bank)
                        )
                        val alert = builder.create()
                        alert.setCancelable(false)
                        alert.show()
                    }
                }
            }
            else -> {
                // Reached for type 6; the casts match what that constructor stored.
                val page = this.page as NetoneVoucher
                val button = this.button as Button?
                val vouchers = this.editText as TextView
                val id = this.editText2 as String
                // The Toast appears before the request is queued; onClick returns right after add,
                // and the result arrives later through the callbacks.
                Toast.makeText(page, "Please wait", Toast.LENGTH_SHORT)
                    .show()
                // The app queue's cache is cleared so a stored
                // response is not reused for this request.
                val requestQueue: RequestQueue = requestQueue(page)
                requestQueue.cache.clear()
                // The endpoint path is appended directly to page.baseUrl.
                val url: String = page.baseUrl + "/get_netone_pinful_recharge_vouchers"
                // Both callbacks are built from the same page; the voucher callback also gets the
                // button and the TextView it works with.
                val vResponseCallback = VoucherResponseCallback(button, vouchers, page)
                val responseCallback = ResponseCallback(page)
                val stringReq: Request<String> = NetoneVoucherRequest(url, page, id,
                    vResponseCallback, responseCallback
                )
                // A 60000 ms timeout with 0 retries: the request is sent once, and Volley waits up
                // to a minute before reporting a timeout.
                stringReq.setRetryPolicy(
                    DefaultRetryPolicy(
                        60000,
                        0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
                )
                requestQueue.add(stringReq)
            }
        }
    }

}
