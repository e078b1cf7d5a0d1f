/*
 * Shows a list of LegalTopic values as topic_row views and turns a tap on a row into a callback
 * with that row's adapter position. RecyclerView calls onCreateViewHolder to inflate a row and
 * caches its three TextViews in ViewHolder. It then calls onBindViewHolder to fill them from the
 * topic at the bound position and to attach the click handler. The adapter keeps a reference to
 * the list it was given and reads its size on every getItemCount call.
 */
package com.ralvoto.fma_know_your_rights

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class MyRecyclerViewAdapter(
    private val topics : ArrayList<LegalTopic>,
    private val listener : OnTopicClickListener
) : RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder>() {

    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        val title : TextView = itemView.findViewById(R.id.tvTitle)
        val author : TextView = itemView.findViewById(R.id.tvAuthor)
        val shortDescription : TextView = itemView.findViewById(R.id.tvShortDescription)
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : ViewHolder {
        // The parent is passed so the row's layout params from XML apply, and attachToRoot is
        // false because RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.topic_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder : ViewHolder, position : Int) {
        val topic = topics[position]
        holder.title.text = topic.title
        holder.author.text = topic.author
        holder.shortDescription.text = topic.shortDescription
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not when the row was bound, so a row that
            // has moved reports its current index; it is RecyclerView.NO_POSITION (-1) if the
            // holder is no longer in the adapter.
            listener.onTopicItemClicked(holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount() : Int = topics.size
}
