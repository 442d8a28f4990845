/*
 * Wraps an ArrayList so every method locks on the wrapper and reads return new lists, letting
 * callers iterate while other threads change the contents. Any exception inside a method is
 * printed and swallowed, so the call then returns what it had built so far or false.
 */
package com.solsalin.sensowash.bluetooth.extensions

class SynchronizedArrayList<T> {
    private val arrayList = ArrayList<T>()

    @Synchronized
    fun createCopy(): List<T> {
        val copy: MutableList<T> = ArrayList()
        try {
            for (element in arrayList) {
                copy.add(element)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return copy
    }

    @Synchronized
    fun add(element: T) {
        try {
            arrayList.add(element)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun remove(element: T) {
        try {
            // Removes only the first equal element; later duplicates stay.
            arrayList.remove(element)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun filter(predicate: (T) -> Boolean): List<T> {
        val filtered: MutableList<T> = ArrayList()
        try {
            for (element in arrayList.filter(predicate)) {
                filtered.add(element)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return filtered
    }

    @Synchronized
    fun removeAll(predicate: (T) -> Boolean): Boolean {
        var removed = false
        try {
            // Returns true if at least one element matched and was removed.
            removed = arrayList.removeAll(predicate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return removed
    }
}
