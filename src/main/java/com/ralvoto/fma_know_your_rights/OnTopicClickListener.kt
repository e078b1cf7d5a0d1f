/*
 * Callback that receives the adapter position of a tapped topic row.
 */
package com.ralvoto.fma_know_your_rights

interface OnTopicClickListener {
    fun onTopicItemClicked(position : Int)
}
