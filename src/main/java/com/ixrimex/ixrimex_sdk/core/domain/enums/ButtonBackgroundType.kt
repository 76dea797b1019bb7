/*
 * Lists the background styles a button can take: five solid colours and one stroke.
 */
package com.ixrimex.ixrimex_sdk.core.domain.enums

internal enum class ButtonBackgroundType {
    SOLID_DEFAULT, SOLID_BLUE, SOLID_GREEN, SOLID_RED, SOLID_ORANGE, STROKE_DEFAULT
}
