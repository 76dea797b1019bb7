/*
 * Turns an object's toString text into an indented multi-line form. Each opening bracket and each
 * comma ends a line, and each closing bracket starts a new one. Padding grows by four spaces per
 * nesting level. The text is scanned one character at a time with no quoting rules, so brackets
 * and commas inside values are split the same way.
 */
package com.ixrimex.ixrimex_sdk.core.util

import kotlin.jvm.JvmStatic

object Logger {

    @JvmStatic
    fun l(message: Any?) {
    }

    @JvmStatic
    fun l(message: String) {
    }

    private fun Any.prettyLog(): String {
        val raw = toString()
        val length = raw.length
        var depth = 0

        val sb = StringBuilder(length)
        var i = 0
        // For "A(b=1, c=[2])" the lines come out as "A(", "    b=1,", "    c=[", "        2", "
        // ]", ")".
        while (i < length) {
            var char = raw[i]

            when (char) {
                '(', '[', '{' -> {
                    depth++
                    sb.append(char)
                    sb.append('\n')
                    sb.appendPadding(depth)
                }

                ')', ']', '}' -> {
                    depth--
                    sb.append('\n')
                    sb.appendPadding(depth)
                    sb.append(char)
                }

                ',' -> {
                    sb.append(char)
                    sb.append('\n')
                    sb.appendPadding(depth)
                    // Skip the space that usually follows a comma
                    if (i + 1 in raw.indices && raw[i + 1] == ' ') i++
                }

                else -> sb.append(char)
            }
            i++
        }

        return sb.toString()
    }


    private const val INDENTATION_COUNT = 4

    /**
     * padStart on an empty string yields exactly depth times four spaces, so depth 2 gives eight.
     */
    private fun prettyLogPadding(depth: Int, indentationCount: Int): String =
        String().padStart(depth * indentationCount)

    private fun StringBuilder.appendPadding(depth: Int) {
        append(prettyLogPadding(depth, INDENTATION_COUNT))
    }
}
