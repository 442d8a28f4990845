package com.solsalin.sensowash.variants.serial

import android.content.Context
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.extensions.removeAllWhiteSpaces
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.utility.ble.DeviceRepository
import com.solsalin.sensowash.variants.DescalingType
import com.solsalin.sensowash.variants.HolidayType
import com.solsalin.sensowash.variants.ManualCleaningType
import com.solsalin.sensowash.variants.SensoWashFunction
import com.solsalin.sensowash.variants.VariantGeneralConstants
import com.solsalin.sensowash.variants.VariantManager

/**
// Implementation of the VariantManager Interface for the serial produced devices
*/
class VariantManagerSerialImpl : VariantManager {

    /**
     * Null means no function list was supplied. The flush and deodorization checks then treat
     * every flag as enabled.
     */
    private val functionList: FunctionList?
    private var modelNumber: String = ""

    /**
    // Constructor that loads the model number of the connected toilet
    */
    constructor(context: Context, functionList: FunctionList?, toilet: SensoWashToilet) : this(functionList) {
        // Try to get the Article-Number (modelNumber) and remove all whitespaces
        modelNumber = DeviceRepository.loadDeviceInformationModelNumber(context, toilet.macAddress).removeAllWhiteSpaces()
    }

    /**
    // Constructor with already provided functionList
    */
    constructor(functionList: FunctionList?) {
        // This constructor loads no model number. Article-number checks see only the initial
        // value, so results come from the defaults and from functionList.
        this.functionList = functionList
    }

    /**
    // The ProductName based on the mass production data
    */
    override fun getProductName(): Int {

        //determine if the mass-production data was already set or not and assign the corresponding product name
        if (VariantSerialConstants.ArticleNumbers.starckFPlus.contains(modelNumber)) {
            return R.string.device_info_product_starck_plus
        } else if (VariantSerialConstants.ArticleNumbers.starckFLite.contains(modelNumber)) {
            return R.string.device_info_product_starck_lite
        } else if (VariantSerialConstants.ArticleNumbers.iLite.contains(modelNumber)) {
            return R.string.device_info_product_i_lite
        } else if (VariantSerialConstants.ArticleNumbers.iPlus.contains(modelNumber)) {
            return R.string.device_info_product_i_plus
        } else {
            // An unknown or missing model number gives an empty product name rather than a guessed
            // one.
            return R.string.empty_text
        }
    }

    /**
    // The Product-Background (e.g for Home-Screen) based on the mass production data is to be used
    */
    override fun getHomeScreenProductBackground(): Int {

        // The Starck F lists are checked before the i lists. A number in both therefore gets the F
        // background, which is also the default when nothing matches.
        if (VariantSerialConstants.ArticleNumbers.starckFLitePlus.contains(modelNumber)) {
            return R.drawable.fplus_bg_home_white
        } else if (VariantSerialConstants.ArticleNumbers.iLitePlus.contains(modelNumber)) {
            return R.drawable.iplus_bg_home_white
        }
        // If no modelNumber-String was loaded --> F+White background will be loaded by default
        return R.drawable.fplus_bg_home_white
    }

    /**
    // The ProductImage based on the mass production data to be used (e.g for Home-Screen)
    */
    override fun getHomeScreenProductImage(): Int {
        // Value placeHolderImageDrawableHomeScreen declares the default value depending on the variant
        val placeHolderImageDrawableHomeScreen =
            VariantGeneralConstants.placeHolderImageDrawableHomeScreen
        //return the Image according to the article number connected to that device
        if (VariantSerialConstants.ArticleNumbers.starckFLitePlus.contains(modelNumber)) {
            return R.drawable.starck_f_product_home_image
        } else if (VariantSerialConstants.ArticleNumbers.iLitePlus.contains(modelNumber)) {
            return R.drawable.sewa_i_product_home_image
        }
        // If no modelNumber-String was loaded --> placeHolderImage will be loaded
        return placeHolderImageDrawableHomeScreen
    }

    /**
    // The ProductImage based on the mass production data to be used (e.g for Device Information Screen)
    */
    override fun getDeviceInformationProductImage(): Int {

        // placeHolderImageDrawableDeviceInformationScreen declares the default value depending on the variant
        val placeHolderImageDrawableDeviceInformationScreen =
            VariantGeneralConstants.placeHolderImageDrawableDeviceInformationScreen

        //return the Image according to the article number connected to that device
        if (VariantSerialConstants.DeviceInformationPictureConstants.starckFLiteAndPlus.contains(
                modelNumber
            )
        ) {
            return R.drawable.starck_f_product_image
        } else if (VariantSerialConstants.DeviceInformationPictureConstants.iStainless.contains(
                modelNumber
            )
            || VariantSerialConstants.DeviceInformationPictureConstants.iLitePlusWhite.contains(
                modelNumber
            )
            || VariantSerialConstants.DeviceInformationPictureConstants.iLitePlusRoseGold.contains(
                modelNumber
            )
            || VariantSerialConstants.DeviceInformationPictureConstants.iLitePlusBlackMatt.contains(
                modelNumber
            )
            || VariantSerialConstants.DeviceInformationPictureConstants.iLitePlusBrushedBronze.contains(
                modelNumber
            )
        ) {
            return R.drawable.sewa_i_product_image
        }

        // If no modelNumber-String was loaded, or string was not found --> placeHolderImage will be loaded
        return placeHolderImageDrawableDeviceInformationScreen
    }

    /**
    // Check if function is supported. Comparison of article number for the SmartLife+ devices
    */
    override fun isFunctionSupported(function: SensoWashFunction): Boolean {
        // Any SensoWashFunction not named below falls into else and is reported as unsupported.
        when (function) {
            SensoWashFunction.ComfortWash ->
                return true //Comfort Wash
            SensoWashFunction.LadyWashWashState -> return true //Lady Wash Wash State
            SensoWashFunction.LadyWashWaterFlow -> return true //Lady Wash Water Flow
            SensoWashFunction.LadyWashNozzlePosition -> return true //Lady Wash Nozzle Position
            SensoWashFunction.LadyWashWaterTemperature -> return true //Lady Wash Water temperature
            SensoWashFunction.RearWashWashState -> return true //Rear Wash Wash State
            SensoWashFunction.RearWashWaterFlow -> return true //Rear Wash Water Flow
            SensoWashFunction.RearWashNozzlePosition -> return true //Rear Wash Nozzle Position
            SensoWashFunction.RearWashWaterTemperature -> return true //Rear Wash Water temperature
            SensoWashFunction.DryerState -> return true //Drying State
            SensoWashFunction.DryerTemperature -> return true //Drying Temperature
            // Comparison of article NOT number for the SmartLifePlus devices
            SensoWashFunction.FlushState -> {
                // Flushing uses a list of supported article numbers, unlike the other functions,
                // which use lists of unsupported ones. A listed model, a missing functionList, or
                // either flush flag is enough to show flushing.
                if (VariantSerialConstants.supportedArticleNumbersFlush.contains(modelNumber)
                    || functionList == null
                    || functionList.isFlushA2Supported || functionList.isFlushingOfEbsSupported)
                    return true
                else
                    return false
            }
            SensoWashFunction.FlushAutomatic -> {
                // The article-number exclusion is checked first. A listed model is hidden even
                // when functionList is null and would otherwise allow everything.
                if (VariantSerialConstants.unSupportedArticleNumbersAutoFlush.contains(modelNumber)) {
                    return false
                }
                // A null functionList means there are no limits from the controller, so only the
                // article-number list can disable automatic flushing.
                if (functionList == null) {
                    return true
                }
                return functionList.isFlushA2Supported || functionList.isFlushingOfEbsSupported
            }
            SensoWashFunction.FlushPreFlushAutomatic -> {
                if (VariantSerialConstants.unSupportedArticleNumbersPreFlush.contains(modelNumber)) {
                    return false
                }
                if (functionList == null) {
                    return true
                }
                return functionList.isFlushA2Supported || functionList.isFlushingOfEbsSupported
            }
            //Comparison of article NOT number for the SmartLifePlus devices
            SensoWashFunction.SeatLidState -> {
                if (VariantSerialConstants.unSupportedArticleNumbersLidOpenClose.contains(modelNumber)) {
                    return false
                }
                return true
            }
            SensoWashFunction.SeatLidAutomaticState -> {
                if (VariantSerialConstants.unSupportedArticleNumbersLidOpenClose.contains(modelNumber)) {
                    return false
                }
                return true
            }
            SensoWashFunction.SeatTemperature -> return true
            SensoWashFunction.SeatProgrammedTemperature -> return true
            //Comparison of article NOT number for the SmartLifePlus devices
            SensoWashFunction.SeatProximityDetection -> {
                if (VariantSerialConstants.unSupportedArticleNumbersHumanSensor.contains(modelNumber)) {
                    return false
                }
                // Check disabling human-sensor present in assembly
                if(functionList != null && !functionList.isHumanSensorSupported) {
                    return false
                }
                return true
            }
            SensoWashFunction.SeatActualSeatTemperature -> return true
            //Comparison of article NOT number for the SmartLifePlus devices
            SensoWashFunction.DeodorizationState -> {
                // Each deodorization function has its own exclusion list, but all three share the
                // same functionList fallback. A model can lose automatic mode or delay while
                // keeping the basic state.
                if (VariantSerialConstants.unSupportedArticleNumbersOdorExtraction.contains(modelNumber)) {
                    return false
                }
                if (functionList == null) {
                    return true
                }
                return functionList.isDeodorizationA2Supported || functionList.isDeodorizationOfEbsSupported
            }
            //Comparison of article NOT number for the SmartLifePlus devices
            SensoWashFunction.DeodorizationAutomatic -> {
                if (VariantSerialConstants.unSupportedAutomaticOdorExtraction.contains(modelNumber)) {
                    return false
                }
                if (functionList == null) {
                    return true
                }
                return functionList.isDeodorizationA2Supported || functionList.isDeodorizationOfEbsSupported
            }
            //Comparison of article NOT number for the SmartLifePlus devices
            SensoWashFunction.DeodorizationDelay -> {
                if (VariantSerialConstants.unSupportedOdorExtractionFollowUpTime.contains(modelNumber)) {
                    return false
                }
                if (functionList == null) {
                    return true
                }
                return functionList.isDeodorizationA2Supported || functionList.isDeodorizationOfEbsSupported
            }
            SensoWashFunction.AmbientLightState -> return true
            SensoWashFunction.StopState -> true
            SensoWashFunction.MaintenanceCleaningState -> return true
            SensoWashFunction.MaintenanceDrainingState -> {
                // Draining is shown only for models in one of the holiday-mode lists. These are
                // the same lists getHolidayType uses, so the two stay consistent.
                if (!VariantSerialConstants.HolidayModeConstants.holidayModeSensoWashISupported.contains(
                        modelNumber) && !VariantSerialConstants.HolidayModeConstants.holidayModeStarckFSupported.contains(
                        modelNumber)
                )
                    return false
                return true
            }
            SensoWashFunction.MaintenanceDescalingState -> {
                // Descaling state and descaling timer check the same three lists. Changing one of
                // these branches without the other would show a timer without descaling, or the
                // reverse.
                if (!VariantSerialConstants.DescalingConstants.sewaIDescalingSupported.contains(
                        modelNumber)
                    && !VariantSerialConstants.DescalingConstants.starkFEuDescalingSupported.contains(
                        modelNumber)
                    && !VariantSerialConstants.DescalingConstants.starkFNonEuDescalingSupported.contains(
                        modelNumber)
                )
                    return false
                return true
            }
            SensoWashFunction.MaintenanceDescalingTimer -> {
                if (!VariantSerialConstants.DescalingConstants.sewaIDescalingSupported.contains(
                        modelNumber)
                    && !VariantSerialConstants.DescalingConstants.starkFEuDescalingSupported.contains(
                        modelNumber)
                    && !VariantSerialConstants.DescalingConstants.starkFNonEuDescalingSupported.contains(
                        modelNumber)
                )
                    return false
                return true
            }
            SensoWashFunction.MaintenanceMute -> return true
            SensoWashFunction.MaintenanceReset -> return true
            SensoWashFunction.MaintenanceWaterHardness -> return true
            SensoWashFunction.DeviceInformationManufacturerName -> return true
            SensoWashFunction.DeviceInformationModelNumber -> return true
            SensoWashFunction.DeviceInformationSerialNumber -> return true
            SensoWashFunction.DeviceInformationHardwareRevision -> return true
            SensoWashFunction.DeviceInformationSoftwareRevision -> return true
            SensoWashFunction.DeviceInformationFirmwareRevision -> return true
            else -> {
                return false
            }
        }
        // Only StopState reaches this point, because its branch gives a value without returning.
        // Every other branch, including else, returns directly.
        return true
    }

    /**
    // Returns the ENUM type of manual cleaning
    */
    override fun getManualCleaningType(): ManualCleaningType {
        // Only i Lite and i Plus use the special manual cleaning type. Every other model,
        // including unknown ones, gets the default.
        if (VariantSerialConstants.ArticleNumbers.iLite.contains(modelNumber)
            || VariantSerialConstants.ArticleNumbers.iPlus.contains(modelNumber)) {
            return ManualCleaningType.iPlusLite
        }

        return ManualCleaningType.default
    }

    /**
    // Returns the ENUM type of automatic descaling
    */
    override fun getDescalingType(): DescalingType {
        // The Starck F EU variants map to the EU descaling type. The China, USA and Asia variants
        // below all share the non-EU type.
        if (VariantSerialConstants.ArticleNumbers.starckFPlusEU.contains(modelNumber)) {
            return DescalingType.starckPlusLiteEU
        } else if (VariantSerialConstants.ArticleNumbers.starckFLiteEU.contains(modelNumber)) {
            return DescalingType.starckPlusLiteEU
        } else if (VariantSerialConstants.ArticleNumbers.starckFPlusChina.contains(modelNumber)) {
            return DescalingType.starckPlusLiteNonEU
        } else if (VariantSerialConstants.ArticleNumbers.starckFPlusUsaAndAsia.contains(modelNumber)) {
            return DescalingType.starckPlusLiteNonEU
        } else if (VariantSerialConstants.ArticleNumbers.starckFLiteChina.contains(modelNumber)) {
            return DescalingType.starckPlusLiteNonEU
        } else if (VariantSerialConstants.ArticleNumbers.starckFLiteUsaAndAsia.contains(modelNumber)) {
            return DescalingType.starckPlusLiteNonEU
        } else if (VariantSerialConstants.ArticleNumbers.iLitePlus.contains(modelNumber)) {
            return DescalingType.iPlusLite
        }
        // Models in none of the lists, including an unloaded model number, get the default
        // descaling type.
        return DescalingType.default
    }

    /**
    // Returns the ENUM type of holiday mode
    */
    override fun getHolidayType(): HolidayType {
        // Starck F is checked before SensoWash i, so a number in both holiday lists is treated as
        // Starck F.
        if (VariantSerialConstants.HolidayModeConstants.holidayModeStarckFSupported.contains(modelNumber)) {
            return HolidayType.starckFEU
        } else if (VariantSerialConstants.HolidayModeConstants.holidayModeSensoWashISupported.contains(
                modelNumber)
        ) {
            return HolidayType.SensoWashI
        }
        // The default is returned for any model outside both lists. isFunctionSupported hides
        // draining for exactly those models.
        return HolidayType.default
    }
}
