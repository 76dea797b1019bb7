/**
 * Stands for the user's phone as the backend's SMS gateway reaches it: every one-time code the
 * backend sends is kept here per phone number, so the host side (tests, the example) can read
 * what the user would have received.
 */
package com.ixrimex.stubs.server

import java.security.SecureRandom

class SmsOutbox(private val random: SecureRandom) {

    /** One SMS as the phone would show it. */
    data class Sms(val phoneNumber: String, val text: String, val code: String)

    private val messages = mutableListOf<Sms>()

    /** Makes a six-digit code, sends it to the phone and returns it. */
    internal fun sendCode(phoneNumber: String): String = synchronized(this) {
        val code = (0 until 6).joinToString("") { random.nextInt(10).toString() }
        messages += Sms(phoneNumber, "کد تایید شما: $code", code)
        code
    }

    /** The messages sent to a phone, oldest first. */
    fun messagesTo(phoneNumber: String): List<Sms> = synchronized(this) {
        messages.filter { it.phoneNumber == phoneNumber }
    }

    /** The code of the latest message sent to a phone, or null. */
    fun lastCodeTo(phoneNumber: String): String? = messagesTo(phoneNumber).lastOrNull()?.code
}
