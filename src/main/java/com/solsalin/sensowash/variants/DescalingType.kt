package com.solsalin.sensowash.variants

/**
 * Which descaling guide a product shows.
 */
enum class DescalingType { default, ClassicEU, ClassicNonEu, SensoWashU, starckPlusLiteEU, starckPlusLiteNonEU, iPlusLite }
