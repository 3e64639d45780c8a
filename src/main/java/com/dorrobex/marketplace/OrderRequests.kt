package com.dorrobex.marketplace

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * A POST whose fields go as form params. The listener may take any supertype of String, as the
 * dispatchers passed here do (Listener<Any>, Listener<Any?>).
 */
abstract class FormRequest(
    url: String,
    listener: Response.Listener<in String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, { listener.onResponse(it) }, errorListener) {

    abstract fun fields(): Map<String, String>

    override fun getParams(): MutableMap<String, String> = HashMap(fields())
}

class AirtimeOrderRequest(
    url: String,
    private val activity: AirtimeActivity,
    private val numberToRecharge: String,
    private val amount: String,
    private val ecocashNumber: String,
    listener: Response.Listener<in String>,
    errorListener: Response.ErrorListener
) : FormRequest(url, listener, errorListener) {
    override fun fields() = mapOf(
        "product" to "airtime", "api_key" to activity.apiKey, "channel" to activity.channel,
        "number_to_recharge" to numberToRecharge, "amount" to amount, "ecocash_number" to ecocashNumber
    )
}

// The bundle is the one picked on the screen (bundleId).
class EconetAirtimeOrderRequest(
    url: String,
    private val activity: BuyEconetBundles,
    private val numberToRecharge: String,
    private val ecocashNumber: String,
    listener: Response.Listener<in String>,
    errorListener: Response.ErrorListener
) : FormRequest(url, listener, errorListener) {
    override fun fields() = mapOf(
        "product" to "econet_bundle", "api_key" to activity.apiKey, "channel" to activity.channel,
        "number_to_recharge" to numberToRecharge, "bundle_id" to activity.bundleId, "ecocash_number" to ecocashNumber
    )
}

class NetoneAirtimeOrderRequest(
    url: String,
    private val activity: BuyNetoneBundles,
    private val numberToRecharge: String,
    private val ecocashNumber: String,
    listener: Response.Listener<in String>,
    errorListener: Response.ErrorListener
) : FormRequest(url, listener, errorListener) {
    override fun fields() = mapOf(
        "product" to "netone_bundle", "api_key" to activity.apiKey, "channel" to activity.channel,
        "number_to_recharge" to numberToRecharge, "bundle_id" to activity.bundleId, "ecocash_number" to ecocashNumber
    )
}

// Asks for the recharge PINs of a paid NetOne bundle order.
class NetoneVoucherRequest(
    url: String,
    private val activity: NetoneVoucher,
    private val orderId: String,
    listener: Response.Listener<in String>,
    errorListener: Response.ErrorListener
) : FormRequest(url, listener, errorListener) {
    override fun fields() = mapOf("api_key" to activity.apiKey, "channel" to activity.channel, "order_id" to orderId)
}

class DstvRtgsOrderRequest(
    url: String,
    private val fragment: DstvRtgsFragment,
    private val dstvPackage: String,
    private val dstvAddon: String,
    private val smartcardNumber: String,
    private val surname: String,
    private val whatsappNumber: String,
    private val bank: String,
    listener: Response.Listener<in String>,
    errorListener: Response.ErrorListener
) : FormRequest(url, listener, errorListener) {
    override fun fields() = mapOf(
        "product" to "dstv_rtgs", "api_key" to fragment.apiKey, "channel" to fragment.channel,
        "dstv_package" to dstvPackage, "dstv_addon" to dstvAddon, "smartcard_number" to smartcardNumber,
        "surname" to surname, "customer_whatsapp_number" to whatsappNumber, "bank" to bank
    )
}

// Paid on a web page: the reply carries payment_url and no payment fields are sent.
class DstvUsdOrderRequest(
    url: String,
    private val fragment: DstvUsdFragment,
    private val dstvPackage: String,
    private val dstvAddon: String,
    private val smartcardNumber: String,
    private val surname: String,
    private val whatsappNumber: String,
    listener: Response.Listener<in String>,
    errorListener: Response.ErrorListener
) : FormRequest(url, listener, errorListener) {
    override fun fields() = mapOf(
        "product" to "dstv_usd", "api_key" to fragment.apiKey, "channel" to fragment.channel,
        "dstv_package" to dstvPackage, "dstv_addon" to dstvAddon, "smartcard_number" to smartcardNumber,
        "surname" to surname, "customer_whatsapp_number" to whatsappNumber
    )
}

class ContactFormRequest(
    url: String,
    activity: ContactActivity,
    private val numberToRecharge: String,
    private val ecocashNumber: String,
    private val confirmationMessage: String,
    private val whatsappNumber: String,
    private val message: String,
    listener: Response.Listener<in String>,
    errorListener: Response.ErrorListener
) : FormRequest(url, listener, errorListener) {
    override fun fields() = mapOf(
        "number_to_recharge" to numberToRecharge, "ecocash_number" to ecocashNumber,
        "ecocash_confirmation_message" to confirmationMessage, "customer_whatsapp_number" to whatsappNumber,
        "message" to message
    )
}
