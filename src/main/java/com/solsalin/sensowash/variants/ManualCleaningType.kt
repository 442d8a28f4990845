package com.solsalin.sensowash.variants

/**
 * Which manual cleaning guide a product shows.
 */
enum class ManualCleaningType { default, Classic, SensoWashU, iPlusLite }
