package com.ixrimex.ixrimex_sdk.core.domain.enums

internal enum class CaptureNationalCardSide {
    FRONT, BACK
}
