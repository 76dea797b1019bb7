/*
 * Holds a text value that may be null, plus a visibility flag.
 */
package com.ixrimex.ixrimex_sdk.core.domain.model

data class RandomText(
    val text: String?,
    val isVisible: Boolean,
)
