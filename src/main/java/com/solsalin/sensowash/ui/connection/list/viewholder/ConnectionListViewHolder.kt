/*
 * Common base type, so one adapter can hold both kinds of connection row.
 */
package com.solsalin.sensowash.ui.connection.list.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ConnectionListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
