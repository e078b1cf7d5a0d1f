package com.ralvoto.fma_know_your_rights

/**
 * As a data class, toString() lists all four fields, which MainActivity's search matches against.
 */
data class LegalTopic(
    val title : String,
    val author : String,
    val shortDescription : String,
    val description : String
)
