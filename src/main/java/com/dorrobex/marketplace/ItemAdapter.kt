/*
 * Lists MenuListItem names in a RecyclerView with one menu_item row each. The row count is the
 * list size, and tapping a name runs a PaymentClickListener built for that row's item.
 */
package com.dorrobex.marketplace

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.PaymentClickListener

class ItemAdapter(private val menus: List<MenuListItem>) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int {
        return menus.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val menuItem = menus[position]

        //sets the text to the textview from our itemHolder class
        holder.textView_menu_name.text = menuItem.menuName
        // Each bind sets a new listener, so a recycled holder never keeps the listener of the item
        // it showed before.
        holder.textView_menu_name.setOnClickListener(PaymentClickListener(menuItem))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.menu_item, parent, false)
        return ItemViewHolder(view)
    }


    class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The view is looked up once per holder, so later binds reuse it instead of searching the
         * row again.
         */
        val textView_menu_name: TextView = view.findViewById(R.id.textView_menu_name)

    }

}
