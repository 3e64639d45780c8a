package com.dorrobex.marketplace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorrobex.marketplace.databinding.FragmentEcocashBinding

/**
 * Payment-method page holding the EcoCash/OneMoney number (ecocash_number) the order listeners read.
 */
class EcocashFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentEcocashBinding.inflate(inflater, container, false).root
    }
}
