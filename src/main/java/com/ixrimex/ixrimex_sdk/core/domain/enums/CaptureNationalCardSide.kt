/*
 * Names the two national card sides that can be captured.
 */
package com.ixrimex.ixrimex_sdk.core.domain.enums

enum class CaptureNationalCardSide {
    FRONT, BACK
}
