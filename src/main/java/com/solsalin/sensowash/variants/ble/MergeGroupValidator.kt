/*
 * Decides whether devices, given as name and model number pairs, may be merged into one group:
 * either exactly one actuator plate among several devices, or devices that are all demo devices.
 */
package com.solsalin.sensowash.variants.ble

import com.solsalin.sensowash.bluetooth.extensions.removeAllWhiteSpaces

private fun removeAllWhiteSpaces(text: String) = text.removeAllWhiteSpaces()

object MergeGroupValidator {

    fun isActuatorPlate(name: String, modelNumber: String): Boolean {
        // Matches when the lowercased, space-free name contains "durasystem", e.g. "Dura System
        // A2" becomes "durasystema2"; otherwise the space-free model number must exactly match an
        // A2 article number, with no case folding.
        val lowerCaseNoWhiteSpaceName = removeAllWhiteSpaces(name.lowercase())
        return lowerCaseNoWhiteSpaceName.contains(removeAllWhiteSpaces(VariantBleConstants.duraSystemDeviceName.lowercase())) ||
                VariantDuraSystemConstants.actuatorPlateA2ArticleNumbers.contains(
                    removeAllWhiteSpaces(
                        modelNumber
                    )
                )
    }

    fun areValid(nameModelNumberPairs: List<Pair<String, String>>): Boolean {
        return isActuatorPlateAndToilet(nameModelNumberPairs) || isAllVirtualDevices(
            nameModelNumberPairs
        )
    }

    private fun isAllVirtualDevices(nameModelNumberPairs: List<Pair<String, String>>): Boolean {
        // An empty list passes here, since all over no elements is true.
        return nameModelNumberPairs.all {
            it.first.lowercase().contains("demo".lowercase())
        }
    }

    private fun isActuatorPlateAndToilet(nameModelNumberPairs: List<Pair<String, String>>): Boolean {
        // Needs at least two entries and exactly one plate: [plate, toilet] passes, [plate, plate]
        // fails, and three devices with one plate also pass.
        return (nameModelNumberPairs.size > 1) &&
                (nameModelNumberPairs.filter { isActuatorPlate(it.first, it.second) }.size == 1)
    }
}
