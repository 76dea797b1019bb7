/*
 * Holds one date as Persian year, month and day plus two formatted strings.
 */
package com.ixrimex.ixrimex_sdk.core.domain.model

data class Date(
    val persianYear: Int,
    val persianMonth: Int,
    val persianDay: Int,
    val dateInPersian: String,
    val dateInGregorian: String,
)
