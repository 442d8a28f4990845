/*
 * Builds an order-independent group key from a list of MAC address strings.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility

object MergeGroupHelper {

    fun createGroupMacAddress(macAddresses: List<String>): String {
        val sortedList = macAddresses.sorted()

        // An empty list throws NoSuchElementException, and a single address appears on both sides.
        return sortedList.first() + "+" + sortedList.last()
    }
}
