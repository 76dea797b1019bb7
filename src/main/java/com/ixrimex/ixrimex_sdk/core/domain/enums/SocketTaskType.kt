package com.ixrimex.ixrimex_sdk.core.domain.enums

internal enum class SocketTaskType {
    SIGN, GET_CERTIFICATE
}
