/*
 * Maps a socket error code string to a Persian message for display: the four known codes each have
 * their own text, and any other string, empty included, gets one shared fallback message.
 */
package com.ixrimex.ixrimex_sdk.core.common.consts

object SocketErrorCode {

    private const val E_CANCELED_BY_USER = "18"
    private const val E_NOT_AUTHENTICATED_RETRY_1 = "91"
    private const val E_NOT_AUTHENTICATED_RETRY_2 = "92"
    private const val E_PIN_BLOCKED = "29"

    /**
     * Matching is exact string equality, so a padded or reformatted code such as " 18" or "018"
     * falls through to the else branch.
     */
    fun getErrorName(errorCode: String): String {

        return when (errorCode) {
            E_CANCELED_BY_USER -> "عملیات کنسل شده است."
            E_NOT_AUTHENTICATED_RETRY_1 -> "رمز کاربری اشتباه است! در صورت وارد کردن رمز اشتباه، نیاز به رفع انسداد رمز کاربری خواهید داشت."
            E_NOT_AUTHENTICATED_RETRY_2 -> "رمز کاربری اشتباه است!  ۲ بار دیگر فرصت دارید."
            E_PIN_BLOCKED -> "رمز کاربری شما مسدود شده است.\u0020از اپلیکیشن امضای تجارت جهت رفع انسداد رمز کاربری اقدام فرمایید."
            else -> "سرویس امضای تجارت در دسترس نیست.\nدقایقی دیگر مجدد اقدام فرمایید."
        }
    }
}
