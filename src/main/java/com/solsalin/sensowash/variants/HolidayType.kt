package com.solsalin.sensowash.variants

/**
 * Which holiday mode guide a product shows.
 */
enum class HolidayType { default, ClassicEU, SewaU, starckFEU, SensoWashI }
