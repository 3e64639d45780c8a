/*
 * Lets the user pick a bundle for another phone number and reports the outcome of the USSD session
 * that buys it. onCreateView reads the operator and bundle type from the host activity's intent,
 * fills a popup menu with the bundles for that pair, builds the result dialogs and wires the
 * buttons to listener classes. launchUssdRequest turns a request into a Hover intent and starts it
 * for a result. onActivityResult then writes the last USSD message, or an error, into
 * successDialog or failedDialog and shows it. The operator field and those dialogs are shared
 * state, so onCreateView must run before any result arrives.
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

import java.util.Locale

import app.listeners.ActionClickListener
import app.listeners.BundleMenuBuilder
import app.listeners.BundleMenuClickListener
import app.listeners.ClickHandler
import app.listeners.DialogClearListener
import app.listeners.DialogClickListener
import app.listeners.MultiTargetClickListener

class BuyBundleForOther: Fragment() {
    /**
     * Filled and shown by onActivityResult on a successful result; built in onCreateView with
     * DialogClickListener on its home button.
     */
    var successDialog: Dialog? = null
    /**
     * Filled and shown by onActivityResult on a cancelled result; built in onCreateView with
     * ClickHandler on its home button.
     */
    var failedDialog: Dialog? = null
    /**
     * A second success dialog, separate from successDialog, whose home button gets a
     * DialogClearListener instead.
     */
    var successPopup: Dialog? = null
    var failurePopup: Dialog? = null
    var bundle: String = ""
    var bundleGroup: String = ""
    var bundlePackage: String = ""
    /**
     * Set from the "Operator" intent extra in onCreateView and compared case-insensitively in
     * onActivityResult to pick the success text.
     */
    var operator: String = ""

    /**
     * With extras true, the bundle name, package name and phone number ride along as Hover extras
     * named "bundle", "package" and "phoneNumber". With extras false, only the request is sent and
     * those three arguments are ignored.
     */
    fun launchUssdRequest(extras: Boolean, request: String?, bundleName: String?, packageName: String?, phoneNumber: String?){
        // Must match the code onActivityResult checks first, so its results go through the branch
        // that has the netone text override.
        val REQUEST_CODE = 0

        if (extras){
            // Build an intent based on the request builders attributes and open USSD with it
            val data = HoverParameters.Builder(requireContext())
                .request(request)
                .extra("bundle", bundleName)
                .extra("package", packageName)
                .extra("phoneNumber", phoneNumber)
                .buildIntent()

            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult rather than only to the activity.
            startActivityForResult(data, REQUEST_CODE)
        }
        else{
            // Build an intent based on the request and open USSD with it
            val data = HoverParameters.Builder(requireContext())
                .request(request)
                .buildIntent()

            startActivityForResult(data, REQUEST_CODE)
        }
    }

    /**
     * Handles request codes 0 and 1 separately, and only RESULT_OK and RESULT_CANCELED; any other
     * code or result code shows nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val REQUEST_CODE = 0
        // Holds the last line of the USSD session; with no messages array or an empty one,
        // lastOrNull gives null and the text becomes an empty string.
        var lastMessage: String?

        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //Success, show the success popup
            val message = data?.getStringArrayExtra("ussd_messages") ?: arrayOf()

            //Access the last message
            lastMessage = message.lastOrNull() ?: ""

            //Display the message in the payment successful popup
            val payment = successDialog?.findViewById<TextView>(R.id.payment_successful_text)

            //Reset the text
            payment?.text = ""

            // Lowercasing first means "NetOne" or "NETONE" also get the fixed sentence instead of
            // the operator's own last message.
            if (operator.lowercase(Locale.getDefault()) == "netone") {
                payment?.append("Your request was sent successfully.")
            } else {
                // For every other operator the last USSD reply is shown as it came back, for
                // example a confirmation line from the network.
                payment?.append(lastMessage)
            }

            //Display the Dialog Box
            successDialog?.show()
        } else if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            //Failed, show the failure popup
            val errorPopup = data?.getStringExtra("error") ?: "something went wrong"

            //Display the message in the dialog
            val payment = failedDialog?.findViewById<View>(R.id.payment_failed_text) as TextView

            //Reset the text
            payment.text = ""

            // Uses the "error" extra when present, otherwise the fixed "something went wrong"
            // text. The cast above needs failedDialog to be non-null, which onCreateView
            // guarantees.
            payment.append(errorPopup)

            //Display the DialogBox
            failedDialog?.show()
        }

        // Code 1 is handled like code 0 on success, but it shows the last message for every
        // operator, with no netone override.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            //Success, show the success popup
            val message = data?.getStringArrayExtra("ussd_messages") ?: arrayOf()

            //Access the last message
            lastMessage = message.lastOrNull() ?: ""

            //Display the message in the payment successful popup
            val payment = successDialog?.findViewById<TextView>(R.id.payment_successful_text)

            //Reset the text
            payment?.text = ""
            // Text is cleared and then appended, so repeated results replace the old message
            // rather than adding to it.
            payment?.append(lastMessage)

            //Display the Dialog Box
            successDialog?.show()
        } else if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            //Failed, show the failure popup
            val errorPopup = data?.getStringExtra("error") ?: "something went wrong"

            //Show failure dialog
            failedDialog?.setContentView(R.layout.dialog_payment_failed)

            //Display the message in the dialog
            val payment = failedDialog?.findViewById<View>(R.id.payment_failed_text) as TextView

            //Reset the text
            payment.text = ""

            //Display the message
            payment.append(errorPopup)
            // Unlike the code 0 path, the content view is set again before lookup, so the failure
            // dialog's layout is fresh each time.
            failedDialog?.show()
        }
    }

    /**
     * Text in the popup menu and dialogs is set from hard-coded English strings, which this
     * annotation allows.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read the operator and bundle type passed with the activity's intent
        operator = activity?.intent?.getStringExtra("Operator").toString()
        // Type selects which bundle list fills the menu; a null type matches no when branch and
        // leaves the menu empty.
        val mType = activity?.intent?.getStringExtra("Type")

        // Both branches inflate the same layout, so the operator does not change the view here.
        val view: View? = if (operator.lowercase(Locale.getDefault()) == "econet"){
            inflater.inflate(R.layout.fragment_buy_bundle_for_other, container, false)
        } else {
            inflater.inflate(R.layout.fragment_buy_bundle_for_other, container, false)
        }

        val bundle_selection_button = view?.findViewById<Button>(R.id.button_select_bundle)
        val make_payment = view?.findViewById<Button>(R.id._make_payment)
        val phone_number = view?.findViewById<EditText>(R.id.bundle_phone_number_)
        // Looks up the same view id as phone_number, so both names refer to one EditText.
        val bundle_phone_number = view?.findViewById<EditText>(R.id.bundle_phone_number_)
        val eco_cash_number = view?.findViewById<EditText>(R.id.bundle_ecocash_number)

        //Set up the failure popup
        failurePopup = context?.let { Dialog(it, R.style.CustomDialogTheme) }
        failurePopup?.setContentView(R.layout.dialog_payment_failed)
        // The cast fails if the context was absent and failurePopup stayed null.
        val failureHome = failurePopup?.findViewById<View>(R.id.dialog_payment_home) as ImageButton
        // The success and failure clear listeners get the same fields and this fragment, and
        // differ only in the last argument (0 here, 1 below).
        failureHome.setOnClickListener(DialogClearListener(phone_number, eco_cash_number, this, 0))

        //Set up the success popup
        successPopup = context?.let { Dialog(it, R.style.CustomDialogTheme) }
        successPopup?.setContentView(R.layout.dialog_payment_successful)
        val successHome = successPopup?.findViewById<View>(R.id.dialog_payment_home) as ImageButton
        successHome.setOnClickListener(DialogClearListener(phone_number, eco_cash_number, this, 1))

        // requireContext throws if the fragment is not attached, unlike the context?.let calls
        // above, which skip instead.
        val myContext = requireContext()
        // Anchored to the bundle selection button, so the menu opens next to it.
        val popup_menu = PopupMenu(myContext, bundle_selection_button)

        //Prepare the success and failure dialogs
        successDialog = Dialog(context as BuyBundles, R.style.CustomDialogTheme)
        failedDialog = Dialog(context as BuyBundles, R.style.CustomDialogTheme)

        //Prepare the success and failure dialogs
        successDialog?.setContentView(R.layout.dialog_payment_successful)
        val success = successDialog?.findViewById<ImageButton>(R.id.dialog_payment_home)
        // The success and failure home buttons get different listener classes, both given this
        // fragment.
        success?.setOnClickListener(DialogClickListener(this))

        failedDialog?.setContentView(R.layout.dialog_payment_failed)
        val failed = failedDialog?.findViewById<ImageButton>(R.id.dialog_payment_home)
        failed?.setOnClickListener(ClickHandler(this))

        //Check the condition when user clicks a button to launch ussd
        make_payment?.setOnClickListener(
            ActionClickListener(bundle_selection_button, this, phone_number, bundle_phone_number)
        )

        // Netone gets one placeholder item for every type, so no bundle can be picked from this
        // menu.
        if (operator.lowercase(Locale.getDefault()) == "netone") {
            // Menu.add takes group id, item id, order and title; the order sets the item's place
            // in the popup.
            popup_menu.menu.add(1, 0, 0, "Sorry, This service is not available on Netone")
        } else if (operator.lowercase(Locale.getDefault()) == "econet") {
            // Econet types not named below, for example "voice", add nothing and leave the menu
            // empty.
            when (mType?.lowercase(Locale.getDefault())) {
                "data" -> {
                    //Daily
                    BundleMenuBuilder.addEntry(popup_menu, 1, 1, 1, "Daily - 20MB")
                        .add(1, 2, 2, "Daily - 40MB")
                    BundleMenuBuilder.addEntry(popup_menu, 1, 3, 3, "Daily - 80MB")
                        .add(1, 4, 4, "Daily - 150MB")
                    BundleMenuBuilder.addEntry(popup_menu, 1, 5, 5, "Daily - 250MB")
                        .add(1, 6, 6, "Daily - 600MB")
                    BundleMenuBuilder.addEntry(popup_menu, 1, 7, 7, "Daily - 1200MB")
                        .add(2, 1, 8, "Weekly - 20MB")

                    //Weekly
                    BundleMenuBuilder.addEntry(popup_menu, 2, 2, 9, "Weekly - 60MB")
                        .add(2, 3, 10, "Weekly - 160MB")
                    BundleMenuBuilder.addEntry(popup_menu, 2, 4, 11, "Weekly - 250MB")
                        .add(2, 5, 12, "Weekly - 370MB")

                    //Monthly
                    BundleMenuBuilder.addEntry(popup_menu, 3, 1, 13, "Monthly - 100MB")
                        .add(3, 2, 14, "Monthly - 270MB")
                    BundleMenuBuilder.addEntry(popup_menu, 3, 3, 15, "Monthly - 500MB")
                        .add(3, 4, 16, "Monthly - 700MB")
                    // The list has an odd count (17), so the last item is added directly on the
                    // menu.
                    popup_menu.menu.add(3, 5, 17, "Monthly - 1400MB")
                }

                "sms" -> {
                    // The SMS type for Econet offers only this placeholder item.
                    popup_menu.menu.add(1, 0, 0, "Sorry, This service is not available on Econet SMS Bundles")
                }

                "whatsapp" -> {
                    BundleMenuBuilder.addEntry(popup_menu, 1, 1, 1, "Daily - 4MB")
                        .add(1, 2, 2, "Daily - 12MB")
                    BundleMenuBuilder.addEntry(popup_menu, 1, 3, 3, "Daily - 20MB")
                        .add(1, 7, 4, "Daily - 45MB")
                    BundleMenuBuilder.addEntry(popup_menu, 2, 1, 5, "Weekly - 65MB")
                        .add(2, 2, 6, "Weekly - 140MB")
                    BundleMenuBuilder.addEntry(popup_menu, 3, 1, 7, "Monthly - 240MB")
                        .add(3, 2, 8, "Monthly - 400MB")
                }

                "facebook" -> {
                    BundleMenuBuilder.addEntry(popup_menu, 1, 4, 1, "Daily - 20MB")
                        .add(1, 8, 2, "Daily - 45MB")
                    BundleMenuBuilder.addEntry(popup_menu, 2, 3, 3, "Weekly - 140MB")
                        .add(3, 3, 4, "Monthly - 400MB")
                }

                "twitter" -> {
                    BundleMenuBuilder.addEntry(popup_menu, 1, 6, 1, "Daily - 20MB")
                        .add(1, 10, 2, "Daily - 45MB")
                    BundleMenuBuilder.addEntry(popup_menu, 2, 5, 3, "Weekly -140MB")
                        .add(3, 5, 4, "Monthly - 400MB")
                }

                "instagram" -> {
                    BundleMenuBuilder.addEntry(popup_menu, 1, 5, 1, "Daily - 20MB")
                        .add(1, 9, 2, "Daily - 45MB")
                    BundleMenuBuilder.addEntry(popup_menu, 2, 4, 3, "Weekly - 140MB")
                        .add(3, 4, 4, "Monthly - 400MB")
                }

                "wifi" -> {
                    // Wifi bundles use group 4, apart from the daily, weekly and monthly groups.
                    BundleMenuBuilder.addEntry(popup_menu, 4, 0, 1, "Monthly - 8GB")
                        .add(4, 1, 2, "Monthly - 15GB")
                    BundleMenuBuilder.addEntry(popup_menu, 4, 2, 3, "Monthly - 25GB")
                        .add(4, 3, 4, "Monthly - 50GB")
                }
            }
        } else {
            // Any operator other than netone or econet, including the "null" value from a missing
            // extra, uses these lists.
            when (mType?.lowercase(Locale.getDefault())) {
                "data" -> {
                    //Daily
                    BundleMenuBuilder.addEntry(popup_menu, 1, 1, 1, "Daily - 25MB")
                        .add(1, 2, 2, "Daily - 50MB")
                    BundleMenuBuilder.addEntry(popup_menu, 1, 3, 3, "Daily - 100MB")
                        .add(1, 4, 3, "Daily - 350MB")
                    BundleMenuBuilder.addEntry(popup_menu, 1, 5, 3, "Daily - 600MB")
                        .add(1, 6, 4, "Daily - 1400MB")

                    //Weekly
                    BundleMenuBuilder.addEntry(popup_menu, 2, 1, 5, "Weekly - 30MB")
                        .add(2, 2, 6, "Weekly - 65MB")
                    BundleMenuBuilder.addEntry(popup_menu, 2, 3, 7, "Weekly - 160MB")
                        .add(2, 4, 8, "Weekly - 350MB")
                    BundleMenuBuilder.addEntry(popup_menu, 2, 5, 9, "Weekly - 750MB")
                        .add(3, 1, 10, "Monthly - 210MB")

                    //Monthly
                    BundleMenuBuilder.addEntry(popup_menu, 3, 2, 11, "Monthly - 600MB")
                        .add(3, 3, 12, "Monthly - 960MB")
                    BundleMenuBuilder.addEntry(popup_menu, 3, 4, 13, "Monthly - 1760MB")
                        .add(3, 5, 14, "Monthly - 3600MB")
                    // Fifteen items in total, so this last one is added on its own.
                    popup_menu.menu.add(3, 6, 15, "Monthly - 5500MB")
                }

                "night" -> {
                    BundleMenuBuilder.addEntry(popup_menu, 4, 0, 1, "1GB 2 Nights")
                        .add(4, 1, 2, "2GB 4 Nights")
                }

                "whatsapp" -> {
                    // All WhatsApp items share group 1, whatever their daily, weekly or monthly
                    // period.
                    BundleMenuBuilder.addEntry(popup_menu, 1, 0, 1, "Daily - 9.6MB")
                        .add(1, 0, 2, "Daily - 20MB")
                    BundleMenuBuilder.addEntry(popup_menu, 1, 1, 3, "Daily - 50MB")
                        .add(1, 2, 4, "Weekly - 70MB")
                    BundleMenuBuilder.addEntry(popup_menu, 1, 3, 5, "Weekly - 155MB")
                        .add(1, 4, 6, "Monthly - 260MB")
                    popup_menu.menu.add(1, 5,7, "Monthly - 500MB")
                }

                "facebook" -> {
                    BundleMenuBuilder.addEntry(popup_menu, 2, 0, 1, "Daily - 20MB")
                        .add(2, 1, 2, "Daily - 50MB")
                    BundleMenuBuilder.addEntry(popup_menu, 2, 2, 3, "Weekly - 70MB")
                        .add(2, 3, 4, "Weekly - 160MB")
                    BundleMenuBuilder.addEntry(popup_menu, 2, 4, 5, "Monthly - 260MB")
                        .add(2, 5, 6, "Monthly - 500MB")
                }

                "instagram" -> {
                    BundleMenuBuilder.addEntry(popup_menu, 2, 0, 1, "Daily - 20MB")
                        .add(2, 1, 2, "Daily - 50MB")
                    BundleMenuBuilder.addEntry(popup_menu, 2, 2, 3, "Weekly - 70MB")
                        .add(2, 3, 4, "Weekly - 160MB")
                    BundleMenuBuilder.addEntry(popup_menu, 2, 4, 5, "Monthly - 300MB")
                        .add(2, 5, 6, "Monthly - 800MB")
                }

                "wifi" -> {
                    // These wifi items use group 5.
                    BundleMenuBuilder.addEntry(popup_menu, 5, 0, 1, "5GB")
                        .add(5, 1, 2, "10GB")
                    BundleMenuBuilder.addEntry(popup_menu, 5, 2, 3, "20GB")
                        .add(5, 3, 4, "50GB")
                    popup_menu.menu.add(5, 4, 5, "75GB")
                }

                "mega-boost" -> {
                    // Mega-boost items reuse group 4, the group the night bundles use.
                    BundleMenuBuilder.addEntry(popup_menu, 4, 0, 1, "Mega-Boost 48hrs")
                        .add(4, 1, 2, "Mega-Boost 100 30days")
                    BundleMenuBuilder.addEntry(popup_menu, 4, 2, 3, "Mega-Boost 220 30days")
                        .add(4, 3, 4, "Mega-Boost 430 30days")
                    popup_menu.menu.add(4, 4, 5, "Mega-Boost 830 30days")
                }
            }
        }

        //Set onclick listeners for the pop up menu
        popup_menu.setOnMenuItemClickListener(
            BundleMenuClickListener(
                bundle_selection_button, this , mType)
        )
        // The selection button hands clicks to a listener built around the popup menu prepared
        // above.
        bundle_selection_button?.setOnClickListener(MultiTargetClickListener(popup_menu))


        // The view from inflate is returned with its buttons already wired.
        return view
    }

    companion object {
        /**
         * Same value as the request code launchUssdRequest uses.
         */
        val requestCode = 0
    }
}
