/*
 * Strips every whitespace character, including tabs and newlines, anywhere in the string.
 */
package com.solsalin.sensowash.bluetooth.extensions

fun String.removeAllWhiteSpaces() : String {
    return filterNot { it.isWhitespace() }
}
