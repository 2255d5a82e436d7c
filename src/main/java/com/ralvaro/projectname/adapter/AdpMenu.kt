/*
 * Shows a list of HomeHeader entries as menu rows, each with the entry's title and icon. Clicking
 * a row passes that entry's id to MainActivity.displayFrgment. The context given to the
 * constructor must be a MainActivity, or the cast in the click handler throws at click time. Row
 * views come from the item_menu layout, and each holder looks up its child views once when it is
 * created.
 */
package com.ralvaro.projectname.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanviria.model.HomeHeader
import com.ralvaro.projectname.R
import com.ralvaro.projectname.activity.MainActivity

class AdpMenu(
    val context: Context,
    val headerArrayList: ArrayList<HomeHeader>
) : RecyclerView.Adapter<AdpMenu.MenuHolder>() {


    override fun getItemCount(): Int {
        return headerArrayList.size
    }
    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * Looks up the icon, text and container views once per inflated row, so that rebinding only
     * sets values.
     */
    class MenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var ivIcon: ImageView
        lateinit var tvText: TextView
        lateinit var llMain: LinearLayout

        init {
            ivIcon = itemView.findViewById(R.id.ivIcon)
            tvText = itemView.findViewById(R.id.tvText)
            llMain = itemView.findViewById(R.id.llMain)
        }


    }

    override fun onBindViewHolder(holder: MenuHolder, position: Int) {

        holder.tvText.text = headerArrayList[position].title
        holder.ivIcon.setImageResource(headerArrayList[position].icon)

        // Reads holder.adapterPosition when the click happens rather than capturing position, so
        // the id matches the row's current place in the list.
        holder.llMain.setOnClickListener {
            (context as MainActivity).displayFrgment(headerArrayList[holder.adapterPosition].id)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuHolder {
        // Passing parent with attachToRoot false gives the row its parent's layout params while
        // leaving the attaching to RecyclerView.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_menu, parent, false)
        return MenuHolder(view)
    }
}
