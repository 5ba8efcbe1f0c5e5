/*
 * Serializable titled text entry with optional image and buttons.
 */
package com.jalnevex.estructura

import kotlinx.serialization.Serializable

@Serializable
data class InfoItem(
    val title: String,
    val body: String,
    val image: String? = null,
    val buttons: List<InfoButton>
)
