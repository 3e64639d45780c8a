/*
 * Lets the user pick a bundle from a popup menu whose entries depend on the operator and type
 * strings in the host activity's intent, and reports the outcome of a USSD request in a success or
 * failure dialog. onCreateView reads those two strings, inflates the layout, builds four dialogs,
 * fills the menu and hands the fragment itself to listener objects on the buttons.
 * launchUssdRequest starts a HoverParameters intent with request code 0, and onActivityResult
 * writes the returned message or error into the shared successDialog or failureDialog and shows
 * it. Those dialog fields and operator are set in onCreateView, so it has to run before a result
 * arrives.
 */
package com.dorrobex.marketplace

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gallemex.sdk.api.HoverParameters
import app.listeners.BundleClickListener
import app.listeners.BundleMenuClickListener
import app.listeners.ClearAndDismissListener
import app.listeners.PaymentClickListener
import app.listeners.PopupMenuShowListener
import app.listeners.DialogOrPopupClickListener
import java.util.Locale

/**
 * Its host context is cast to BuyBundles in onCreateView, and each listener class used below is
 * given this fragment as an argument, so the public fields that follow can be read and written
 * from those listeners.
 */
class BuyBundleForSelf : Fragment() {
    /**
     * Shown by onActivityResult on RESULT_OK for either request code; built with the
     * dialog_payment_successful layout in onCreateView and null until then, in which case the ?.
     * calls in the result handler do nothing.
     */
    var successDialog: Dialog? = null
    /**
     * Shown on RESULT_CANCELED; onActivityResult dereferences its text view with !!, so
     * onCreateView has to have built it before a cancelled result arrives.
     */
    var failureDialog: Dialog? = null
    /**
     * Built from the same success layout and theme as successDialog; its home button gets a
     * ClearAndDismissListener whose last argument is 1.
     */
    var successPopupDialog: Dialog? = null
    /**
     * Failure counterpart of successPopupDialog, with the failure layout and a
     * ClearAndDismissListener whose last argument is 0.
     */
    var failurePopupDialog: Dialog? = null
    var selectedBundle: String = ""
    var selectedGroup: String = ""
    var selectedPackage: String = ""
    /**
     * Operator name read from the host intent in onCreateView; compared in lower case both to pick
     * the menu entries and, in onActivityResult, to choose between a fixed confirmation sentence
     * and the last USSD message.
     */
    var operator: String = ""

    /**
     * Builds a USSD request with the HoverParameters builder and launches it for a result.
     * requireContext throws IllegalStateException when the fragment is not attached, so this must
     * be called only while attached. Both branches use request code 0, so the outcome is handled
     * by the code-0 branches of onActivityResult.
     */
    fun launchUssdRequest(
        extras: Boolean,
        ussd_code: String,
        bundle_selected: String,
        package_name: String
    ) {
        // When extras is true the chosen bundle and package name travel with the request as extras
        // named bundle and package; when false only the USSD code is sent and the other two
        // arguments are ignored.
        if (extras) {
            val payload = HoverParameters.Builder(requireContext())
                .request(ussd_code)
                .extra("bundle", bundle_selected)
                .extra("package", package_name)
                .buildIntent()

            // Request code 0 is the value onActivityResult checks to route this result to
            // successDialog or failureDialog.
            startActivityForResult(payload, 0)
        } else {
            val payload = HoverParameters.Builder(requireContext())
                .request(ussd_code)
                .buildIntent()

            startActivityForResult(payload, 0)
        }
    }

    /**
     * Dispatches on request code and result code: RESULT_OK fills successDialog with message text,
     * RESULT_CANCELED fills failureDialog with the error extra. The code-0 and code-1 checks form
     * two separate if chains, so for one call at most one branch of each chain runs, and any other
     * request code or result code shows nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // An absent intent and an absent extra both fall back to an empty array, so lastOrNull
            // below always works on an array rather than a null reference.
            val ussdMessages = data?.getStringArrayExtra("ussd_messages") ?: emptyArray()
            // Only the final USSD screen is kept: for messages ["first", "second"] this yields
            // "second", and for an empty array it yields an empty string.
            val lastMessage = ussdMessages.lastOrNull() ?: ""

            //success logic
            val successTextView =
                successDialog?.findViewById<View>(R.id.payment_successful_text) as? TextView

            // Clearing before append means a dialog reused for several results shows only the
            // latest message instead of all of them run together.
            successTextView?.text = ""

            // For one operator value the dialog shows a fixed confirmation sentence; every other
            // value, including the text null stored when the extra was absent, shows the last USSD
            // message.
            if (operator.lowercase(Locale.getDefault()) == "netone") {
                successTextView?.append("Your request was sent successfully.")
            } else {
                successTextView?.append(lastMessage)
            }

            // show() runs even when the text view lookup gave null, in which case the dialog
            // appears with whatever text its layout already holds.
            successDialog?.show()

        } else if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {
            // Uses the error extra when present, otherwise the fixed fallback text; a null data
            // intent also takes the fallback.
            val errorMessage = data?.getStringExtra("error") ?: "something went wrong"

            val failureTextView =
                failureDialog?.findViewById<TextView>(R.id.payment_failed_text)

            // The !! requires failureDialog to exist and its layout to contain
            // payment_failed_text; after it, Kotlin smart-casts the local val to non-null, so the
            // next line calls append without ?.
            failureTextView!!.text = ""
            failureTextView.append(errorMessage)
            failureDialog?.show()
        }
        //popup
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Same message extraction as the code-0 success case, but here the text is always the
            // last USSD message, with no operator check.
            val ussdMessages = data?.getStringArrayExtra("ussd_messages") ?: emptyArray()
            val lastMessage = ussdMessages.lastOrNull() ?: ""

            //success logic
            val successTextView =
                successDialog?.findViewById<View>(R.id.payment_successful_text) as? TextView

            successTextView?.text = ""
            successTextView?.append(lastMessage)
            successDialog?.show()

        } else if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            val errorMessage = data?.getStringExtra("error") ?: "something went wrong"
            // Sets the failure layout again before the lookup, so the text view is searched in a
            // freshly inflated view tree rather than the one built in onCreateView.
            failureDialog?.setContentView(R.layout.dialog_payment_failed)

            val failureTextView =
                failureDialog?.findViewById<TextView>(R.id.payment_failed_text)

            // Same !! precondition as the code-0 failure case: the re-inflated layout must contain
            // payment_failed_text.
            failureTextView!!.text = ""
            failureTextView.append(errorMessage)
            failureDialog?.show()
        }
    }

    /**
     * Builds the view, the four dialogs and the popup menu in that order, then wires the selection
     * button last so the menu it opens is already filled. Several lookups use !! or an unchecked
     * cast, so this needs an attached context of type BuyBundles and dialog layouts that contain
     * dialog_payment_home.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // toString on a null String? returns the text null, so when the activity, its intent or
        // the Operator extra is absent, operator becomes that four-letter string and later falls
        // through to the else branches.
        operator = activity?.intent?.getStringExtra("Operator").toString()
        // Type stays nullable; a null type makes type?.lowercase null, which matches no inner when
        // branch, so the popup menu stays empty.
        val type = activity?.intent?.getStringExtra("Type")

        // Both branches inflate fragment_buy_bundle_for_self with attachToRoot false, leaving the
        // attaching to the fragment manager; the operator only changes what goes into the menu
        // further down.
        val view = when (operator.lowercase(Locale.getDefault())) {
            "econet" -> {
                inflater.inflate(R.layout.fragment_buy_bundle_for_self, container, false)
            }

            else -> {
                inflater.inflate(R.layout.fragment_buy_bundle_for_self, container, false)
            }
        }

        // Each of these lookups is nullable; a view absent from the layout leaves its variable
        // null and the later ?. calls skip wiring it.
        val bundleSelectionBtn: Button? = view?.findViewById(R.id.button_select_bundle)
        val paymentButton: Button? = view?.findViewById(R.id._make_payment)
        val popupPaymentButton: Button? = view?.findViewById(R.id._make_payment3)
        val bundlePhoneNumber: EditText? = view?.findViewById(R.id.bundle_phone_number)
        // The two input fields are not read here; they are only passed to the
        // ClearAndDismissListener instances below.
        val bundleEcocashNumber: EditText? = view?.findViewById(R.id.bundle_ecocash_number)

        //popup failure dialog
        failurePopupDialog = context?.let { Dialog(it, R.style.CustomDialogTheme) }
        // context?.let leaves failurePopupDialog null when there is no context, and the !! on its
        // button below would then throw.
        failurePopupDialog?.setContentView(R.layout.dialog_payment_failed)

        // Searches the dialog's own content view, which exists only after the setContentView call
        // just above.
        val failurePopupDismissButton =
            failurePopupDialog?.findViewById<ImageButton>(R.id.dialog_payment_home)
        // Both popup dialogs get a ClearAndDismissListener with the same two input fields and this
        // fragment; they differ only in the last argument, 0 here and 1 for the success popup.
        failurePopupDismissButton!!.setOnClickListener(
            ClearAndDismissListener(
                bundlePhoneNumber,
                bundleEcocashNumber,
                this,
                0
            )
        )

        //popup success dialog
        successPopupDialog = context?.let { Dialog(it, R.style.CustomDialogTheme) }
        // Same construction as the failure popup with the success layout; the layout must be set
        // before the lookup because findViewById on a Dialog searches its content view.
        successPopupDialog?.setContentView(R.layout.dialog_payment_successful)

        val successDismissButton =
            successPopupDialog?.findViewById<ImageButton>(R.id.dialog_payment_home)
        // The !! requires the success layout to contain dialog_payment_home, just as for the
        // failure popup.
        successDismissButton!!.setOnClickListener(
            ClearAndDismissListener(
                bundlePhoneNumber,
                bundleEcocashNumber,
                this,
                1
            )
        )

        // Anchored to the bundle selection button; the menu is filled by the when block below and
        // shown only through the PopupMenuShowListener attached at the end. requireContext throws
        // if the fragment is detached.
        val popupMenu = PopupMenu(requireContext(), bundleSelectionBtn)

        // Both casts to BuyBundles throw when the context is null or of any other type, so this
        // fragment can only be created inside that host.
        successDialog = Dialog(getContext() as BuyBundles, R.style.CustomDialogTheme)
        failureDialog = Dialog(getContext() as BuyBundles, R.style.CustomDialogTheme)
        // failureDialog gets its layout before its button lookup; successDialog's layout is set a
        // few lines later, just before its own lookup.
        failureDialog?.setContentView(R.layout.dialog_payment_failed)

        // as? yields null when the view is absent or not an ImageButton, and then no click
        // listener is set on this dialog's home button.
        val failureDismissButton =
            failureDialog?.findViewById<View>(R.id.dialog_payment_home) as? ImageButton
        // The result dialogs use different listener types from the popup dialogs:
        // PaymentClickListener here for failure, each constructed with this fragment.
        failureDismissButton?.setOnClickListener(PaymentClickListener(this))

        successDialog?.setContentView(R.layout.dialog_payment_successful)
        val dismissButton = successDialog?.findViewById<View>(R.id.dialog_payment_home) as? ImageButton
        // The success result dialog's home button gets DialogOrPopupClickListener; with the as?
        // cast above, an absent button just leaves it unwired.
        dismissButton?.setOnClickListener(DialogOrPopupClickListener(this))
        // The payment button's listener receives the selection button and this fragment, and is
        // set whatever the operator or type.
        paymentButton?.setOnClickListener(BundleClickListener(bundleSelectionBtn, this))
        // Only one outer branch and at most one inner branch run, so the menu holds the entries of
        // one operator and type at most; a type not listed under the chosen operator leaves it
        // empty. Each entry is added as Menu.add(groupId, itemId, order, title), and the popup
        // lists items by the order value.
        when (operator.lowercase(Locale.getDefault())) {
            "netone" ->
                when (type?.lowercase(Locale.getDefault())) {
                    "airtime" -> {
                        // Group 4, ids 0 to 2, orders 1 to 3, so the three entries appear in the
                        // order added. Other types in this branch also use group 4, which never
                        // clashes because a menu only ever holds one type's entries.
                        popupMenu.menu.add(
                            4,
                            0,
                            1,
                            "6 minutes - Valid 48Hours"
                        )
                        popupMenu.menu.add(
                            4,
                            1,
                            2,
                            "12 minutes - Valid 72Hours"
                        )
                        popupMenu.menu.add(
                            4,
                            2,
                            3,
                            "25 minutes - Valid 120Hours"
                        )
                    }

                    "data" -> {
                        // Hourly
                        popupMenu.menu.add(
                            1,
                            1,
                            1,
                            "Hourly - 1024MB"
                        )
                        // Within this type the group marks the period and the id restarts at 1 in
                        // each group: hourly is group 1, daily 2, weekly 3, monthly 4. Id 1 alone
                        // recurs in all four groups, so only the pair of group and id, both
                        // readable from the clicked MenuItem, names one entry.
                        popupMenu.menu.add(
                            1,
                            2,
                            2,
                            "Hourly - 1024MB valid 2 Hours"
                        )

                        // Daily
                        popupMenu.menu.add(
                            2,
                            1,
                            3,
                            "Daily - 30MB"
                        )
                        popupMenu.menu.add(
                            2,
                            2,
                            4,
                            "Daily - 80MB"
                        )

                        popupMenu.menu.add(
                            2,
                            3,
                            5,
                            "Daily - 200MB"
                        )
                        popupMenu.menu.add(
                            2,
                            4,
                            6,
                            "Daily - 480MB"
                        )

                        // Weekly
                        popupMenu.menu.add(
                            3,
                            1,
                            9,
                            "Weekly - 30MB"
                        )
                        // Weekly orders run 9 to 14 while daily ends at 6; the gap changes nothing
                        // because only the relative size of order values sets position, so weekly
                        // still comes straight after daily.
                        popupMenu.menu.add(
                            3,
                            2,
                            10,
                            "Weekly - 60MB"
                        )

                        popupMenu.menu.add(
                            3,
                            3,
                            11,
                            "Weekly - 160MB"
                        )
                        popupMenu.menu.add(
                            3,
                            4,
                            12,
                            "Weekly - 350MB"
                        )

                        popupMenu.menu.add(
                            3,
                            5,
                            13,
                            "Weekly - 700MB"
                        )
                        popupMenu.menu.add(
                            3,
                            6,
                            14,
                            "Weekly - 5000MB"
                        )

                        // Monthly
                        popupMenu.menu.add(
                            4,
                            1,
                            15,
                            "Monthly - 200MB"
                        )
                        // Monthly uses group 4, ids 1 to 6 and orders 15 to 20, which places it
                        // last in the popup.
                        popupMenu.menu.add(
                            4,
                            2,
                            16,
                            "Monthly - 450MB"
                        )

                        popupMenu.menu.add(
                            4,
                            3,
                            17,
                            "Monthly - 1500MB"
                        )
                        popupMenu.menu.add(
                            4,
                            4,
                            18,
                            "Monthly - 3500MB"
                        )

                        popupMenu.menu.add(
                            4,
                            5,
                            19,
                            "Monthly - 5000MB"
                        )
                        popupMenu.menu.add(
                            4,
                            6,
                            20,
                            "Monthly - 8000MB"
                        )
                    }

                    "sms" -> {
                        // Daily
                        popupMenu.menu.add(
                            7,
                            0,
                            1,
                            "Daily - 8SMS"
                        )
                        // Every entry of this type shares group 7, so only the id, 0 to 6, tells
                        // them apart, and the period shows only in the title text.
                        popupMenu.menu.add(
                            7,
                            1,
                            2,
                            "Daily - 25SMS"
                        )

                        popupMenu.menu.add(
                            7,
                            2,
                            3,
                            "Daily - 50SMS"
                        )

                        // Weekly
                        popupMenu.menu.add(
                            7,
                            3,
                            4,
                            "Weekly - 90SMS"
                        )
                        popupMenu.menu.add(
                            7,
                            4,
                            5,
                            "Weekly - 200SMS"
                        )
                        popupMenu.menu.add(
                            7,
                            5,
                            6,
                            "Weekly - 500SMS"
                        )

                        // Monthly
                        popupMenu.menu.add(
                            7,
                            6,
                            7,
                            "Month - 400SMS"
                        )
                    }

                    "wifi" -> {
                        // Monthly
                        popupMenu.menu.add(
                            5,
                            0,
                            1,
                            "Monthly - 10GB"
                        )
                        // Group 5 with ids and orders counting up together from 0 and 1, so each
                        // of the four entries has id equal to order minus one.
                        popupMenu.menu.add(
                            5,
                            1,
                            2,
                            "Monthly - 25GB"
                        )

                        popupMenu.menu.add(
                            5,
                            2,
                            3,
                            "Monthly - 50GB"
                        )
                        popupMenu.menu.add(
                            5,
                            3,
                            4,
                            "Monthly - 80GB"
                        )
                    }

                    "whatsapp" -> {
                        // Daily
                        popupMenu.menu.add(
                            3,
                            0,
                            1,
                            "Daily - 20MB"
                        )
                        // Here the app type owns group 3, and ids 0 to 5 with orders 1 to 6 cover
                        // daily, weekly and monthly in that order. The next three app types repeat
                        // this layout with groups 2, 4 and 5 and the same six titles.
                        popupMenu.menu.add(
                            3,
                            1,
                            2,
                            "Daily - 50MB"
                        )

                        // Weekly
                        popupMenu.menu.add(
                            3,
                            2,
                            3,
                            "Weekly - 70MB"
                        )
                        popupMenu.menu.add(
                            3,
                            3,
                            4,
                            "Weekly - 150MB"
                        )

                        // Monthly
                        popupMenu.menu.add(
                            3,
                            4,
                            5,
                            "Monthly - 300MB"
                        )
                        popupMenu.menu.add(
                            3,
                            5,
                            6,
                            "Monthly - 750MB"
                        )
                    }

                    "facebook" -> {
                        // Daily
                        popupMenu.menu.add(
                            2,
                            0,
                            1,
                            "Daily - 20MB"
                        )
                        popupMenu.menu.add(
                            2,
                            1,
                            2,
                            "Daily - 50MB"
                        )

                        // Weekly
                        popupMenu.menu.add(
                            2,
                            2,
                            3,
                            "Weekly - 70MB"
                        )
                        popupMenu.menu.add(
                            2,
                            3,
                            4,
                            "Weekly - 150MB"
                        )

                        // Monthly
                        popupMenu.menu.add(
                            2,
                            4,
                            5,
                            "Monthly - 300MB"
                        )
                        popupMenu.menu.add(
                            2,
                            5,
                            6,
                            "Monthly - 750MB"
                        )
                    }

                    "instagram" -> {
                        // Daily
                        popupMenu.menu.add(
                            4,
                            0,
                            1,
                            "Daily - 20MB"
                        )
                        popupMenu.menu.add(
                            4,
                            1,
                            2,
                            "Daily - 50MB"
                        )

                        // Weekly
                        popupMenu.menu.add(
                            4,
                            2,
                            3,
                            "Weekly - 70MB"
                        )
                        popupMenu.menu.add(
                            4,
                            3,
                            4,
                            "Weekly - 150MB"
                        )

                        // Monthly
                        popupMenu.menu.add(
                            4,
                            4,
                            5,
                            "Monthly - 300MB"
                        )
                        popupMenu.menu.add(
                            4,
                            5,
                            6,
                            "Monthly - 750MB"
                        )
                    }

                    "twitter" -> {
                        // Daily
                        popupMenu.menu.add(
                            5,
                            0,
                            1,
                            "Daily - 20MB"
                        )
                        popupMenu.menu.add(
                            5,
                            1,
                            2,
                            "Daily - 50MB"
                        )

                        // Weekly
                        popupMenu.menu.add(
                            5,
                            2,
                            3,
                            "Weekly - 70MB"
                        )
                        popupMenu.menu.add(
                            5,
                            3,
                            4,
                            "Weekly - 150MB"
                        )

                        // Monthly
                        popupMenu.menu.add(
                            5,
                            4,
                            5,
                            "Monthly - 300MB"
                        )
                        popupMenu.menu.add(
                            5,
                            5,
                            6,
                            "Monthly - 750MB"
                        )
                    }

                    // OneFusion
                    "onefusion" -> {
                        // Three entries in group 2, ids 0 to 2; group 2 is also used by other
                        // types of this branch, which never share a menu with these.
                        popupMenu.menu.add(
                            2,
                            0,
                            1,
                            "OneFusion Lite"
                        )
                        popupMenu.menu.add(
                            2,
                            1,
                            2,
                            "OneFusion Gold"
                        )

                        popupMenu.menu.add(
                            2,
                            2,
                            3,
                            "OneFusion Premium"
                        )
                    }
                }

            "econet" -> {
                // Type is matched with the same lower-casing; this operator has no airtime branch,
                // so that type, like any unlisted one, leaves the menu empty here.
                when (type?.lowercase(Locale.getDefault())) {
                    "data" -> {
                        // Daily
                        popupMenu.menu.add(
                            1,
                            1,
                            1,
                            "Daily - 20MB"
                        )
                        // Daily is group 1 with ids 1 to 7, weekly group 2 with ids 1 to 5,
                        // monthly group 3 with ids 1 to 5; orders run 1 to 17 without gaps, so the
                        // popup lists them exactly in the order added.
                        popupMenu.menu.add(
                            1,
                            2,
                            2,
                            "Daily - 40MB"
                        )

                        popupMenu.menu.add(
                            1,
                            3,
                            3,
                            "Daily - 80MB"
                        )
                        popupMenu.menu.add(
                            1,
                            4,
                            4,
                            "Daily - 150MB"
                        )

                        popupMenu.menu.add(
                            1,
                            5,
                            5,
                            "Daily - 250MB"
                        )
                        popupMenu.menu.add(
                            1,
                            6,
                            6,
                            "Daily - 600MB"
                        )

                        popupMenu.menu.add(
                            1,
                            7,
                            7,
                            "Daily - 1200MB"
                        )

                        //Weekly
                        popupMenu.menu.add(
                            2,
                            1,
                            8,
                            "Weekly - 20MB"
                        )
                        popupMenu.menu.add(
                            2,
                            2,
                            9,
                            "Weekly - 60MB"
                        )

                        popupMenu.menu.add(
                            2,
                            3,
                            10,
                            "Weekly - 160MB"
                        )
                        popupMenu.menu.add(
                            2,
                            4,
                            11,
                            "Weekly - 250MB"
                        )

                        popupMenu.menu.add(
                            2,
                            5,
                            12,
                            "Weekly - 370MB"
                        )

                        //Monthly
                        popupMenu.menu.add(
                            3,
                            1,
                            13,
                            "Monthly - 100MB"
                        )
                        popupMenu.menu.add(
                            3,
                            2,
                            14,
                            "Monthly - 270MB"
                        )

                        popupMenu.menu.add(
                            3,
                            3,
                            15,
                            "Monthly - 500MB"
                        )
                        popupMenu.menu.add(
                            3,
                            4,
                            16,
                            "Monthly - 700MB"
                        )

                        popupMenu.menu.add(
                            3,
                            5,
                            17,
                            "Monthly - 1400MB"
                        )
                    }

                    "sms" -> {
                        // Daily
                        popupMenu.menu.add(
                            1,
                            1,
                            1,
                            "Daily - 5SMS"
                        )
                        // Group 1 holds ids 1 to 4 and group 2 holds ids 1 to 4, with orders
                        // running 1 to 8 across both.
                        popupMenu.menu.add(
                            1,
                            2,
                            2,
                            "Daily - 10SMS"
                        )

                        popupMenu.menu.add(
                            1,
                            3,
                            3,
                            "Daily - 25SMS"
                        )
                        popupMenu.menu.add(
                            1,
                            4,
                            4,
                            "Daily - 35SMS"
                        )

                        //Weekly

                        popupMenu.menu.add(
                            2,
                            1,
                            5,
                            "Weekly - 75SMS"
                        )
                        popupMenu.menu.add(
                            2,
                            2,
                            6,
                            "Weekly - 125SMS"
                        )

                        popupMenu.menu.add(
                            2,
                            3,
                            7,
                            "Weekly - 200SMS"
                        )
                        popupMenu.menu.add(
                            2,
                            4,
                            8,
                            "Month - 300SMS"
                        )
                    }

                    "wifi" -> {
                        // Monthly
                        popupMenu.menu.add(
                            4,
                            0,
                            1,
                            "Monthly - 8GB"
                        )
                        // Four entries in group 4 with ids 0 to 3 and orders 1 to 4.
                        popupMenu.menu.add(
                            4,
                            1,
                            2,
                            "Monthly - 15GB"
                        )

                        popupMenu.menu.add(
                            4,
                            2,
                            3,
                            "Monthly - 25GB"
                        )
                        popupMenu.menu.add(
                            4,
                            3,
                            4,
                            "Monthly - 50GB"
                        )
                    }

                    "whatsapp" -> {
                        // Daily
                        popupMenu.menu.add(
                            1,
                            1,
                            1,
                            "Daily - 4MB"
                        )
                        // The four app types of this operator share one numbering. Group 1 holds
                        // the daily entries with ids 1 to 3 and 7 here, then 5 and 9, 4 and 8, 6
                        // and 10 in the three types that follow; groups 2 and 3 use ids 1 and 2
                        // here, then 4, 3 and 5. No group and id pair repeats across these four
                        // types.
                        popupMenu.menu.add(
                            1,
                            2,
                            2,
                            "Daily - 12MB"
                        )

                        popupMenu.menu.add(
                            1,
                            3,
                            3,
                            "Daily - 20MB"
                        )
                        // Id 7 follows 3 because ids 4, 5 and 6 of group 1 are taken by the daily
                        // entries of the three following types; order 4 still puts it last among
                        // the daily entries.
                        popupMenu.menu.add(
                            1,
                            7,
                            4,
                            "Daily - 45MB"
                        )

                        // Weekly
                        popupMenu.menu.add(
                            2,
                            1,
                            5,
                            "Weekly - 65MB"
                        )
                        popupMenu.menu.add(
                            2,
                            2,
                            6,
                            "Weekly - 140MB"
                        )

                        // Monthly
                        popupMenu.menu.add(
                            3,
                            1,
                            7,
                            "Monthly - 240MB"
                        )
                        popupMenu.menu.add(
                            3,
                            2,
                            8,
                            "Monthly - 400MB"
                        )
                    }

                    "instagram" -> {
                        // Daily
                        popupMenu.menu.add(
                            1,
                            5,
                            1,
                            "Daily - 20MB"
                        )

                        // Id 9 continues the shared group-1 sequence; the monthly entry below sits
                        // in group 3 even though no Monthly comment precedes it.
                        popupMenu.menu.add(
                            1,
                            9,
                            2,
                            "Daily - 45MB"
                        )

                        // Weekly
                        popupMenu.menu.add(
                            2,
                            4,
                            3,
                            "Weekly - 140MB"
                        )
                        popupMenu.menu.add(
                            3,
                            4,
                            4,
                            "Monthly - 400MB"
                        )
                    }

                    "facebook" -> {
                        // Daily
                        popupMenu.menu.add(
                            1,
                            4,
                            1,
                            "Daily - 20MB"
                        )

                        // Ids 4 and 8 in group 1, then id 3 in groups 2 and 3, following the
                        // shared numbering set out for the first app type.
                        popupMenu.menu.add(
                            1,
                            8,
                            2,
                            "Daily - 45MB"
                        )

                        // Weekly
                        popupMenu.menu.add(
                            2,
                            3,
                            3,
                            "Weekly - 140MB"
                        )
                        popupMenu.menu.add(
                            3,
                            3,
                            4,
                            "Monthly - 400MB"
                        )
                    }

                    "twitter" -> {
                        // Daily
                        popupMenu.menu.add(
                            1,
                            6,
                            1,
                            "Daily - 20MB"
                        )

                        // Ids 6 and 10 in group 1 and id 5 in groups 2 and 3 complete the shared
                        // numbering.
                        popupMenu.menu.add(
                            1,
                            10,
                            2,
                            "Daily - 45MB"
                        )

                        // Weekly
                        popupMenu.menu.add(
                            2,
                            5,
                            3,
                            "Weekly -140MB"
                        )

                        popupMenu.menu.add(
                            3,
                            5,
                            4,
                            "Monthly - 400MB"
                        )
                    }
                }
            }

            else -> {
                // Any operator other than the two named ones lands here, including the text null
                // stored when the extra was absent; only the types listed below add entries.
                when (type?.lowercase(Locale.getDefault())) {
                    "wifi" -> {
                        // Five entries in group 5, ids 0 to 4, orders 1 to 5, with plain size
                        // titles.
                        popupMenu.menu.add(
                            5,
                            0,
                            1,
                            "5GB"
                        )
                        popupMenu.menu.add(
                            5,
                            1,
                            2,
                            "10GB"
                        )
                        popupMenu.menu.add(
                            5,
                            2,
                            3,
                            "20GB"
                        )
                        popupMenu.menu.add(
                            5,
                            3,
                            4,
                            "50GB"
                        )
                        popupMenu.menu.add(
                            5,
                            4,
                            5,
                            "75GB"
                        )
                    }

                    "mega-boost" -> {
                        // Group 4 with ids 0 to 4 and orders 1 to 5; the type that follows reuses
                        // group 4 with ids 0 and 1, which is possible because only one type fills
                        // the menu.
                        popupMenu.menu.add(
                            4,
                            0,
                            1,
                            "Mega-Boost 48hrs"
                        )
                        popupMenu.menu.add(
                            4,
                            1,
                            2,
                            "Mega-Boost 100 30days"
                        )
                        popupMenu.menu.add(
                            4,
                            2,
                            3,
                            "Mega-Boost 220 30days"
                        )
                        popupMenu.menu.add(
                            4,
                            3,
                            4,
                            "Mega-Boost 430 30days"
                        )
                        popupMenu.menu.add(
                            4,
                            4,
                            5,
                            "Mega-Boost 830 30days"
                        )
                    }

                    "night" -> {
                        popupMenu.menu.add(
                            4,
                            0,
                            1,
                            "1GB 2 Nights"
                        )
                        popupMenu.menu.add(
                            4,
                            1,
                            2,
                            "2GB 4 Nights"
                        )
                    }

                    "whatsapp" -> {
                        // Daily
                        popupMenu.menu.add(
                            1,
                            0,
                            1,
                            "Daily - 9.6MB"
                        )
                        popupMenu.menu.add(
                            1,
                            0,
                            2,
                            "Daily - 20MB"
                        )

                        popupMenu.menu.add(
                            1,
                            1,
                            3,
                            "Daily - 50MB"
                        )

                        // Weekly
                        popupMenu.menu.add(
                            1,
                            2,
                            4,
                            "Weekly - 70MB"
                        )

                        popupMenu.menu.add(
                            1,
                            3,
                            5,
                            "Weekly - 155MB"
                        )

                        // Monthly
                        popupMenu.menu.add(
                            1,
                            4,
                            6,
                            "Monthly - 260MB"
                        )

                        popupMenu.menu.add(
                            1,
                            5,
                            7,
                            "Monthly - 500MB"
                        )
                    }

                    "instagram" -> {
                        // Daily
                        popupMenu.menu.add(
                            2,
                            0,
                            1,
                            "Daily - 20MB"
                        )
                        // This type and the next both use group 2 with ids 0 to 5 and orders 1 to
                        // 6; the two differ only in their monthly titles.
                        popupMenu.menu.add(
                            2,
                            1,
                            2,
                            "Daily - 50MB"
                        )
                        popupMenu.menu.add(
                            2,
                            2,
                            3,
                            "Weekly - 70MB"
                        )
                        popupMenu.menu.add(
                            2,
                            3,
                            4,
                            "Weekly - 160MB"
                        )
                        popupMenu.menu.add(
                            2,
                            4,
                            5,
                            "Monthly - 300MB"
                        )
                        popupMenu.menu.add(
                            2,
                            5,
                            6,
                            "Monthly - 800MB"
                        )
                    }

                    "facebook" -> {
                        // Daily
                        popupMenu.menu.add(
                            2,
                            0,
                            1,
                            "Daily - 20MB"
                        )
                        popupMenu.menu.add(
                            2,
                            1,
                            2,
                            "Daily - 50MB"
                        )
                        popupMenu.menu.add(
                            2,
                            2,
                            3,
                            "Weekly - 70MB"
                        )
                        popupMenu.menu.add(
                            2,
                            3,
                            4,
                            "Weekly - 160MB"
                        )
                        popupMenu.menu.add(
                            2,
                            4,
                            5,
                            "Monthly - 260MB"
                        )
                        popupMenu.menu.add(
                            2,
                            5,
                            6,
                            "Monthly - 500MB"
                        )
                    }

                    "data" -> {
                        // Daily
                        popupMenu.menu.add(
                            1,
                            1,
                            1,
                            "Daily - 25MB"
                        )
                        // Daily is group 1 with ids 1 to 6, weekly group 2 with ids 1 to 5,
                        // monthly group 3 with ids 1 to 6, and order values reach 15 with the last
                        // monthly entry.
                        popupMenu.menu.add(
                            1,
                            2,
                            2,
                            "Daily - 50MB"
                        )
                        popupMenu.menu.add(
                            1,
                            3,
                            3,
                            "Daily - 100MB"
                        )
                        popupMenu.menu.add(
                            1,
                            4,
                            3,
                            "Daily - 350MB"
                        )
                        popupMenu.menu.add(
                            1,
                            5,
                            3,
                            "Daily - 600MB"
                        )
                        popupMenu.menu.add(
                            1,
                            6,
                            4,
                            "Daily - 1400MB"
                        )

                        // Weekly
                        popupMenu.menu.add(
                            2,
                            1,
                            5,
                            "Weekly - 30MB"
                        )
                        popupMenu.menu.add(
                            2,
                            2,
                            6,
                            "Weekly - 65MB"
                        )
                        popupMenu.menu.add(
                            2,
                            3,
                            7,
                            "Weekly - 160MB"
                        )
                        popupMenu.menu.add(
                            2,
                            4,
                            8,
                            "Weekly - 350MB"
                        )
                        popupMenu.menu.add(
                            2,
                            5,
                            9,
                            "Weekly - 750MB"
                        )

                        // Monthly
                        popupMenu.menu.add(
                            3,
                            1,
                            10,
                            "Monthly - 210MB"
                        )
                        popupMenu.menu.add(
                            3,
                            2,
                            11,
                            "Monthly - 600MB"
                        )
                        popupMenu.menu.add(
                            3,
                            3,
                            12,
                            "Monthly - 960MB"
                        )
                        popupMenu.menu.add(
                            3,
                            4,
                            13,
                            "Monthly - 1760MB"
                        )
                        popupMenu.menu.add(
                            3,
                            5,
                            14,
                            "Monthly - 3600MB"
                        )
                        popupMenu.menu.add(
                            3,
                            6,
                            15,
                            "Monthly - 5500MB"
                        )
                    }
                }
            }
        }
        // The menu click listener receives the selection button, this fragment and the raw type,
        // which may be null; it is attached after the menu has been filled.
        popupMenu.setOnMenuItemClickListener(BundleMenuClickListener(bundleSelectionBtn, this, type))
        // Tapping the selection button shows the popup through PopupMenuShowListener; if the
        // button was not found, the ?. call sets nothing and the menu cannot be opened.
        bundleSelectionBtn?.setOnClickListener(PopupMenuShowListener(popupMenu, 0))
        // Returns the inflated view, while the dialogs built above remain held by the fragment's
        // fields and by the listeners attached to the buttons.
        return view
    }

}
