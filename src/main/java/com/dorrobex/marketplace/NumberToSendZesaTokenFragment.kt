/*
 * Inflates fragment_number_to_send_zesa_token and keeps its number_to_send_zesa_token_main
 * RelativeLayout in rel_main.
 */
package com.dorrobex.marketplace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment

class NumberToSendZesaTokenFragment : Fragment() {

    /**
     * Stays null until onCreateView runs.
     */
    var rel_main: RelativeLayout? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_number_to_send_zesa_token, container, false)

        // The cast throws if that id is missing or is not a RelativeLayout, so rel_main is
        // non-null after onCreateView returns.
        rel_main = view?.findViewById<RelativeLayout>(R.id.number_to_send_zesa_token_main) as RelativeLayout

        return view
    }



}
