/*
 * Each field has a default, so absent JSON keys still decode.
 */
package com.jalnevex.estructura

import kotlinx.serialization.Serializable

@Serializable
data class InfoButton(
    val enabled: Boolean = true,
    val title: String = "",
    val link: String = "")
