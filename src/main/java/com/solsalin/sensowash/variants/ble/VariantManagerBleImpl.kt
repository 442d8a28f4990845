/*
 * Works out which product variant a connected toilet is and answers the app's per-variant
 * questions from that. It first looks up the stored model number in article-number lists, and
 * failing that searches the toilet's name for a product tag. Each getter walks the variant
 * predicates in its own order, and the first match wins, so a toilet that satisfies several
 * predicates can resolve differently in different getters. Feature support is answered separately,
 * by casting each service of the toilet to its BLE implementation and asking whether it has the
 * characteristic. Product name and images fall back to a serial-variant manager and then to fixed
 * defaults.
 */
package com.solsalin.sensowash.variants.ble

import android.content.Context

import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.extensions.removeAllWhiteSpaces
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.AmbientLightServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.DeodorizationServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.DeviceInformationServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.DryerServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.FlushComfortServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.HygieneComfortUvcLightServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.MaintenanceServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.SeatComfortServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.StopServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.ble.WashComfortServiceBleImpl
import com.solsalin.sensowash.bluetooth.toilet.utility.ble.DeviceRepository
import com.solsalin.sensowash.variants.DescalingType
import com.solsalin.sensowash.variants.HolidayType
import com.solsalin.sensowash.variants.ManualCleaningType
import com.solsalin.sensowash.variants.SensoWashFunction
import com.solsalin.sensowash.variants.VariantGeneralConstants
import com.solsalin.sensowash.variants.VariantManager
import com.solsalin.sensowash.variants.serial.VariantManagerSerialImpl

import java.util.Locale

/**
 * Open so subclasses can override the variant answers; both constructors assign toilet, and only
 * the two-argument one fills modelNumber and the serial fallback.
 */
open class VariantManagerBleImpl : VariantManager {
    val toilet: SensoWashToilet
    /**
     * Whitespace-stripped model number used for every article-number lookup below; it keeps its
     * initial value under the single-argument constructor unless a caller assigns it later.
     */
    var modelNumber: String = ""
    /**
     * Stays null under the single-argument constructor, so the product-name and image getters then
     * skip straight to their own defaults in the else branch.
     */
    var variantMangaerSerialImpl: VariantManagerSerialImpl? = null

    constructor(toilet: SensoWashToilet) {
        this.toilet = toilet
    }

    constructor(context: Context, toilet: SensoWashToilet) {
        this.toilet = toilet
        // Reads the model number persisted for this toilet's MAC address and strips whitespace, so
        // it matches the article-number lists regardless of spacing.
        modelNumber = DeviceRepository.loadDeviceInformationModelNumber(
            context,
            toilet.macAddress
        ).removeAllWhiteSpaces()
        // Built for the else branches of getProductName and the two image getters, which run only
        // when no BLE variant predicate matches.
        variantMangaerSerialImpl = VariantManagerSerialImpl(context, null, toilet)
    }

    /**
     * Every branch safe-casts one service property to its BLE class and asks whether that
     * capability is present. A null service or a non-BLE implementation makes the cast null, and
     * comparing with true turns that null into false. Functions not listed here reach else and are
     * reported unsupported.
     */
    override fun isFunctionSupported(function: SensoWashFunction): Boolean {
        return when (function) {
            // Lady and rear wash both use WashComfortServiceBleImpl, so only the service property
            // chosen (ladyWashService or rearWashService) decides which wash each answer is about.
            SensoWashFunction.LadyWashWashState -> (toilet.ladyWashService as? WashComfortServiceBleImpl)?.hasWashComfortWashState() == true
            SensoWashFunction.LadyWashWaterFlow -> (toilet.ladyWashService as? WashComfortServiceBleImpl)?.hasWashComfortWaterFlow() == true
            SensoWashFunction.LadyWashNozzlePosition -> (toilet.ladyWashService as? WashComfortServiceBleImpl)?.hasWashComfortNozzlePosition() == true
            SensoWashFunction.LadyWashComfortWash -> (toilet.ladyWashService as? WashComfortServiceBleImpl)?.hasWashComfortComfortWash() == true
            SensoWashFunction.LadyWashWaterTemperature -> (toilet.ladyWashService as? WashComfortServiceBleImpl)?.hasWashComfortWaterTemperature() == true

            SensoWashFunction.RearWashWashState -> (toilet.rearWashService as? WashComfortServiceBleImpl)?.hasWashComfortWashState() == true
            SensoWashFunction.RearWashWaterFlow -> (toilet.rearWashService as? WashComfortServiceBleImpl)?.hasWashComfortWaterFlow() == true
            SensoWashFunction.RearWashNozzlePosition -> (toilet.rearWashService as? WashComfortServiceBleImpl)?.hasWashComfortNozzlePosition() == true
            SensoWashFunction.RearWashComfortWash -> (toilet.rearWashService as? WashComfortServiceBleImpl)?.hasWashComfortComfortWash() == true
            SensoWashFunction.RearWashWaterTemperature -> (toilet.rearWashService as? WashComfortServiceBleImpl)?.hasWashComfortWaterTemperature() == true

            // The dryer, flush, seat, deodorization, light, stop, maintenance and
            // device-information branches below follow the same cast-then-check pattern, one
            // service per group.
            SensoWashFunction.DryerState -> (toilet.dryerService as? DryerServiceBleImpl)?.hasDryerState() == true
            SensoWashFunction.DryerTemperature -> (toilet.dryerService as? DryerServiceBleImpl)?.hasDryerTemperature() == true
            SensoWashFunction.DryerSpeed -> (toilet.dryerService as? DryerServiceBleImpl)?.hasDryerSpeed() == true

            SensoWashFunction.FlushState -> (toilet.flushComfortService as? FlushComfortServiceBleImpl)?.hasFlushState() == true
            SensoWashFunction.FlushAutomatic -> (toilet.flushComfortService as? FlushComfortServiceBleImpl)?.hasFlushAutomatic() == true
            SensoWashFunction.FlushPreFlushAutomatic -> (toilet.flushComfortService as? FlushComfortServiceBleImpl)?.hasFlushPreFlushAutomatic() == true

            SensoWashFunction.SeatState -> (toilet.seatComfortService as? SeatComfortServiceBleImpl)?.hasSeatState() == true
            SensoWashFunction.SeatAutomaticState -> (toilet.seatComfortService as? SeatComfortServiceBleImpl)?.hasSeatAutomaticState() == true
            SensoWashFunction.SeatLidState -> (toilet.seatComfortService as? SeatComfortServiceBleImpl)?.hasSeatLidState() == true
            SensoWashFunction.SeatLidAutomaticState -> (toilet.seatComfortService as? SeatComfortServiceBleImpl)?.hasSeatLidAutomaticState() == true
            SensoWashFunction.SeatTemperature -> (toilet.seatComfortService as? SeatComfortServiceBleImpl)?.hasSeatTemperature() == true
            SensoWashFunction.SeatProgrammedTemperature -> (toilet.seatComfortService as? SeatComfortServiceBleImpl)?.hasSeatProgrammedTemperature() == true
            SensoWashFunction.SeatProximityDetection -> (toilet.seatComfortService as? SeatComfortServiceBleImpl)?.hasSeatProximityDetection() == true
            SensoWashFunction.SeatActualSeatTemperature -> (toilet.seatComfortService as? SeatComfortServiceBleImpl)?.hasSeatActualSeatTemperature() == true

            SensoWashFunction.DeodorizationState -> (toilet.deodorizationService as? DeodorizationServiceBleImpl)?.hasDeodorizationState() == true
            SensoWashFunction.DeodorizationAutomatic -> (toilet.deodorizationService as? DeodorizationServiceBleImpl)?.hasDeodorizationAutomatic() == true
            SensoWashFunction.DeodorizationDelay -> (toilet.deodorizationService as? DeodorizationServiceBleImpl)?.hasDeodorizationDelay() == true

            SensoWashFunction.AmbientLightState -> (toilet.ambientLightService as? AmbientLightServiceBleImpl)?.hasAmbientLightState() == true

            SensoWashFunction.hygieneComfortUvcLightState -> (toilet.hygieneComfortUvcLightService as? HygieneComfortUvcLightServiceBleImpl)?.hasHygieneComfortUvcLightState() == true
            SensoWashFunction.hygieneComfortUvcLightAutomatic -> (toilet.hygieneComfortUvcLightService as? HygieneComfortUvcLightServiceBleImpl)?.hasHygieneComfortUvcLightAutomatic() == true
            SensoWashFunction.hygieneComfortProgrammedUvcLight -> (toilet.hygieneComfortUvcLightService as? HygieneComfortUvcLightServiceBleImpl)?.hasHygieneComfortProgrammedUvcLight() == true

            SensoWashFunction.StopState -> (toilet.stopService as? StopServiceBleImpl)?.hasStopState() == true

            SensoWashFunction.MaintenanceCleaningState -> (toilet.maintenanceService as? MaintenanceServiceBleImpl)?.hasCleaningStateCharacteristic() == true
            SensoWashFunction.MaintenanceDrainingState -> (toilet.maintenanceService as? MaintenanceServiceBleImpl)?.hasDrainingStateCharacteristic() == true
            SensoWashFunction.MaintenanceDescalingState -> (toilet.maintenanceService as? MaintenanceServiceBleImpl)?.hasDescalingStateCharacteristic() == true
            SensoWashFunction.MaintenanceDescalingTimer -> (toilet.maintenanceService as? MaintenanceServiceBleImpl)?.hasDescalingTimerCharacteristic() == true
            SensoWashFunction.MaintenanceMute -> (toilet.maintenanceService as? MaintenanceServiceBleImpl)?.hasMuteCharacteristic() == true
            SensoWashFunction.MaintenanceReset -> (toilet.maintenanceService as? MaintenanceServiceBleImpl)?.hasResetCharacteristic() == true
            SensoWashFunction.MaintenanceWaterHardness -> (toilet.maintenanceService as? MaintenanceServiceBleImpl)?.hasWaterHardnessCharacteristic() == true

            SensoWashFunction.DeviceInformationManufacturerName -> (toilet.deviceInformationService as? DeviceInformationServiceBleImpl)?.hasManufacturerName() == true
            SensoWashFunction.DeviceInformationModelNumber -> (toilet.deviceInformationService as? DeviceInformationServiceBleImpl)?.hasModelNumber() == true
            SensoWashFunction.DeviceInformationSerialNumber -> (toilet.deviceInformationService as? DeviceInformationServiceBleImpl)?.hasSerialNumber() == true
            SensoWashFunction.DeviceInformationHardwareRevision -> (toilet.deviceInformationService as? DeviceInformationServiceBleImpl)?.hasHardwareRevision() == true
            SensoWashFunction.DeviceInformationSoftwareRevision -> (toilet.deviceInformationService as? DeviceInformationServiceBleImpl)?.hasSoftwareRevision() == true
            SensoWashFunction.DeviceInformationFirmwareRevision -> (toilet.deviceInformationService as? DeviceInformationServiceBleImpl)?.hasFirmwareRevision() == true
            else -> false
        }
    }

    /**
     * Predicates are checked in order, so a toilet matching both Classic and U gets Classic.
     * Starck F Pro returns the same value as the else branch, and Durasystem is not checked here,
     * so it lands in else unless an earlier predicate matches.
     */
    override fun getManualCleaningType(): ManualCleaningType {
        return when {
            isSensoWashClassic() -> ManualCleaningType.Classic
            isSensoWashU() -> ManualCleaningType.SensoWashU
            isStarckFPro() -> ManualCleaningType.default
            isSensoWashIPro() -> ManualCleaningType.iPlusLite
            else -> ManualCleaningType.default
        }
    }

    override fun getDescalingType(): DescalingType {
        // Classic is split by list membership rather than by isSensoWashClassic, so a Classic
        // identified only by its name gets no Classic type here and moves on to the later checks.
        // The non-EU list is tested first, so a number found in both lists yields ClassicNonEu.
        return if (VariantBleConstants.ArticleNumbers.classicNonEU.contains(modelNumber)) {
            DescalingType.ClassicNonEu
        } else if (VariantBleConstants.ArticleNumbers.classicEU.contains(modelNumber)) {
            DescalingType.ClassicEU
        } else if (isSensoWashU()) {
            DescalingType.SensoWashU
        } else if (VariantBleConstants.ArticleNumbers.sensoWashStarckFProEU.contains(modelNumber)) {
            DescalingType.starckPlusLiteEU
        } else if (isStarckFPro()) {
            DescalingType.starckPlusLiteNonEU
        } else if (isSensoWashIPro()) {
            DescalingType.iPlusLite
        } else {
            DescalingType.default
        }
    }

    override fun getHolidayType(): HolidayType {
        return if (VariantBleConstants.ArticleNumbers.classicEU.contains(modelNumber)) {
            HolidayType.ClassicEU
        } else if (isSensoWashU()) {
            HolidayType.SewaU
        } else if (isStarckFPro()) {
            HolidayType.starckFEU
        } else if (isSensoWashIPro()) {
            HolidayType.SensoWashI
        } else {
            HolidayType.default
        }
    }

    /**
     * Returns a string resource id. Order is Classic, U, Durasystem, Starck, I; with no match it
     * asks the serial manager, and uses R.string.app_name when that manager is null.
     */
    override fun getProductName(): Int {
        return when {
            isSensoWashClassic() -> {
                R.string.device_info_product_sensowash_classic
            }
            isSensoWashU() -> {
                R.string.device_info_product_sensowash_u
            }
            isDurasystem() -> {
                R.string.device_info_product_durasystem_a2
            }

            isStarckFPro() -> {
                R.string.device_info_product_sensowash_f_starck_pro
            }
            isSensoWashIPro() -> R.string.device_info_product_sensowash_i_pro

            else -> variantMangaerSerialImpl?.getProductName() ?: R.string.app_name
        }
    }

    /**
     * Either Classic list, or a name tag match. Example: tag "SensoWash c" lowercases to
     * "sensowash c" and loses its space to become "sensowashc", and a name "SensoWash C Test"
     * becomes "sensowashctest", which contains it, so the result is true.
     */
    fun isSensoWashClassic(): Boolean {
        return (VariantBleConstants.ArticleNumbers.classicNonEU.contains(modelNumber) ||
                VariantBleConstants.ArticleNumbers.classicEU.contains(modelNumber)) ||
                toilet.name.lowercase(Locale.ROOT)
                    .removeAllWhiteSpaces()
                    .contains("SensoWash c".lowercase(Locale.ROOT).removeAllWhiteSpaces())
    }

    /**
     * Same name rule with tag "sensowashu"; the name test is a substring search, so the tag can
     * sit anywhere in the name.
     */
    fun isSensoWashU(): Boolean {
        return VariantBleConstants.ArticleNumbers.sensoWashU.contains(modelNumber) ||
                toilet.name.lowercase(Locale.ROOT)
                    .removeAllWhiteSpaces().contains("SensoWash u".lowercase(Locale.ROOT).removeAllWhiteSpaces())
    }

    /**
     * Reads its article numbers from VariantDuraSystemConstants rather than VariantBleConstants;
     * the name tag "DuraSystem" becomes "durasystem" after lowercasing.
     */
    fun isDurasystem(): Boolean {
        return VariantDuraSystemConstants.actuatorPlateA2ArticleNumbers.contains(modelNumber) ||
                toilet.name.lowercase(Locale.ROOT)
                    .removeAllWhiteSpaces()
                    .contains("DuraSystem".lowercase(Locale.ROOT).removeAllWhiteSpaces())
    }

    /**
     * Name tag "SensoWash s" becomes "sensowashs", so for example a name "SensoWash Starck"
     * reduced to "sensowashstarck" also matches.
     */
    fun isStarckFPro(): Boolean {
        return VariantBleConstants.ArticleNumbers.sensoWashStarckFPro.contains(modelNumber) ||
                (toilet.name.lowercase(Locale.ROOT).removeAllWhiteSpaces()
                    .contains("SensoWash s".lowercase(Locale.ROOT).removeAllWhiteSpaces()))
    }

    /**
     * Name tag "SensoWash i" becomes "sensowashi" after lowercasing and whitespace removal.
     */
    fun isSensoWashIPro(): Boolean {
        return VariantBleConstants.ArticleNumbers.sensoWashIPro.contains(modelNumber) ||
                (toilet.name.lowercase(Locale.ROOT).removeAllWhiteSpaces()
                    .contains("SensoWash i".lowercase(Locale.ROOT).removeAllWhiteSpaces()))
    }

    override fun getHomeScreenProductImage(): Int {
        // Read before the when but used only if neither a variant nor the serial manager supplies
        // an image.
        val placeHolderImageDrawableHomeScreen = VariantGeneralConstants.placeHolderImageDrawableHomeScreen
        // Checks run Classic, U, Durasystem, Starck, I, which differs from the device-information
        // getter. A toilet matching both Classic and U therefore shows the Classic image here.
        return when {
            isSensoWashClassic() -> {
                R.drawable.sewa_classic_home_product_image
            }
            isSensoWashU() -> {
                R.drawable.sewa_u_home_product_image
            }
            isDurasystem() -> {
                R.drawable.a2_durasystem_with_icon
            }
            isStarckFPro() -> {
                R.drawable.starck_f_product_home_image
            }
            isSensoWashIPro() -> {
                R.drawable.sewa_i_product_home_image
            }
            else -> {
                variantMangaerSerialImpl?.getHomeScreenProductImage()
                    ?: placeHolderImageDrawableHomeScreen
            }
        }
    }

    override fun getDeviceInformationProductImage(): Int {
        val placeHolderImageDrawableDeviceInformationScreen =
            VariantGeneralConstants.placeHolderImageDrawableDeviceInformationScreen
        return when {
            // This getter puts U and Durasystem ahead of Classic. A toilet matching both Classic
            // and U therefore shows the U image here but the Classic home-screen image.
            isSensoWashU() -> {
                R.drawable.sewa_u_product_image
            }
            isDurasystem() -> {
                R.drawable.a2_durasystem_product_image
            }
            isSensoWashClassic() -> {
                R.drawable.sewa_classic_product_image
            }
            isStarckFPro() -> {
                R.drawable.starck_f_product_image
            }
            isSensoWashIPro() -> {
                R.drawable.sewa_i_product_image
            }
            else -> {
                // Same fallback chain as the home image: the serial manager's image, else the
                // device-information placeholder.
                variantMangaerSerialImpl?.getDeviceInformationProductImage()
                    ?: placeHolderImageDrawableDeviceInformationScreen
            }
        }
    }

    /**
     * Returns one fixed background for every variant; no predicate is consulted.
     */
    override fun getHomeScreenProductBackground(): Int {
        return R.drawable.fplus_bg_home_white
    }
}
