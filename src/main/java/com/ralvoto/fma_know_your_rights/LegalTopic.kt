package com.ralvoto.fma_know_your_rights

/**
 * MainActivity's search matches against all four fields.
 */
data class LegalTopic(
    val title : String,
    val author : String,
    val shortDescription : String,
    val description : String
)
