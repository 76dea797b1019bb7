/*
 * Distinguishes the two national card kinds, new and old, for capture.
 */
package com.ixrimex.ixrimex_sdk.core.domain.enums

enum class CaptureNationalCardType {
    NEW, OLD
}
