/*
 * Pairs a sheba string with its validity flag; both may be null.
 */
package com.ixrimex.ixrimex_sdk.core.domain.model

internal data class BankShebaValidation(
    val sheba: String?,
    val isValid: Boolean?,
)
