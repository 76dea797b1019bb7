package com.ixrimex.ixrimex_sdk.core.domain.enums

internal enum class CaptureNationalCardType {
    NEW, OLD
}
