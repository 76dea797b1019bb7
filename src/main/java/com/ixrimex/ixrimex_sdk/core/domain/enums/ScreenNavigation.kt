/*
 * Names the seven screens that navigation within the flow can target.
 */
package com.ixrimex.ixrimex_sdk.core.domain.enums

enum class ScreenNavigation {
    SHAHKAAR,
    OTP,
    NATIONAL_CARD_OCR,
    BIRTH_CERTIFICATE_OCR,
    FURTHER_INFORMATION,
    FACE_RECOGNITION,
    SIGNATURE_PAD
}
