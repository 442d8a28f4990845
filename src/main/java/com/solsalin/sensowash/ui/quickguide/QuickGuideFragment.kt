/*
 * Builds and shows the quick guide, a RecyclerView list of feature explanations that matches what
 * the connected toilet supports. When the view is created, the fragment asks the toilet's variant
 * manager about each function. It adds an entry only for those that are supported, in a fixed
 * order, and then hands the finished list to the adapter once. The fragment registers itself as
 * the adapter's listener, so a tapped entry comes back through onItemTapped, which opens a dialog
 * for that entry. The binding is set in onCreateView and the adapter in onViewCreated, so that
 * order is required.
 */
package com.solsalin.sensowash.ui.quickguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.databinding.FragmentQuickGuideBinding
import com.solsalin.sensowash.ui.quickguide.adapter.QuickGuideAdapter
import com.solsalin.sensowash.ui.quickguide.adapter.QuickGuideAdapterListener
import com.solsalin.sensowash.ui.quickguide.dialog.QuickGuideDialog
import com.solsalin.sensowash.variants.SensoWashFunction

/**
 * Implements QuickGuideAdapterListener so that the adapter created in onViewCreated can report
 * taps back to this fragment.
 */
class QuickGuideFragment : Fragment(), QuickGuideAdapterListener {

    /**
     * Nullable because it exists only after onCreateView inflates the layout; every use goes
     * through ?. so a call without it does nothing.
     */
    private var binding: FragmentQuickGuideBinding? = null
    /**
     * Created in onViewCreated and given the item list at the end of that method.
     */
    private var adapter: QuickGuideAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = FragmentQuickGuideBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Walks connection manager, connected toilet, then variant manager, and treats any null link
     * as unsupported: with no toilet connected the chain yields null, and null == true is false,
     * so the entry is skipped. It needs an attached context, because requireContext throws
     * otherwise.
     */
    private fun isFunctionSupported(function: SensoWashFunction) =
        ConnectionManagerFactory.getInstance(requireContext()).connectedToilet?.variantManager?.isFunctionSupported(
            function
        ) == true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is set before the adapter is attached so that taps on any row created later
        // reach onItemTapped.
        adapter = QuickGuideAdapter().apply {
            listener = this@QuickGuideFragment
        }

        binding?.apply {
            // The adapter is attached first and fed its data at the end of this block, so the list
            // appears in one step rather than item by item.
            quickGuideRecyclerView.adapter = adapter

            // Insertion order is display order: the image-backed entries come first, and the
            // text-only settings entries follow from AmbientLightState onward.
            val items = arrayListOf<QuickGuideItem>()

            if (isFunctionSupported(SensoWashFunction.RearWashWashState)) {
                items.add(
                    QuickGuideItem().apply {
                        resImageId = R.drawable.ic_rear_wash
                        titleStringId = R.string.rearwash
                        subTitleStringId = R.string.guide_quick_rear_wash
                    }
                )
            }
            if (isFunctionSupported(SensoWashFunction.LadyWashWashState)) {
                items.add(
                    QuickGuideItem().apply {
                        resImageId = R.drawable.ic_lady_wash
                        titleStringId = R.string.ladywash
                        subTitleStringId = R.string.guide_quick_ladywash
                    }
                )
            }
            if (isFunctionSupported(SensoWashFunction.DryerState)) {
                items.add(
                    QuickGuideItem().apply {
                        resImageId = R.drawable.ic_dryer
                        titleStringId = R.string.dryer
                        subTitleStringId = R.string.guide_quick_dryer
                    }
                )
            }
            if (isFunctionSupported(SensoWashFunction.DeodorizationState)) {
                items.add(
                    QuickGuideItem().apply {
                        resImageId = R.drawable.ic_odor
                        titleStringId = R.string.freshner
                        subTitleStringId = R.string.guide_quick_freshner
                    }
                )
            }
            // One supported flag produces two entries, full flush then eco flush, so a toilet with
            // flush support shows both.
            if (isFunctionSupported(SensoWashFunction.FlushState)) {
                items.add(
                    QuickGuideItem().apply {
                        resImageId = R.drawable.ic_full_flush
                        titleStringId = R.string.flush_full
                        subTitleStringId = R.string.guide_quick_flush_full
                    }
                )
                items.add(
                    QuickGuideItem().apply {
                        resImageId = R.drawable.ic_eco_flush
                        titleStringId = R.string.flush_eco
                        subTitleStringId = R.string.guide_quick_flush_eco
                    }
                )
            }
            if (isFunctionSupported(SensoWashFunction.SeatLidState)) {
                items.add(
                    QuickGuideItem().apply {
                        resImageId = R.drawable.ic_electromotive_lid
                        titleStringId = R.string.lid_open_close
                        subTitleStringId = R.string.guide_quick_lid
                    }
                )
            }
            if (isFunctionSupported(SensoWashFunction.SeatState)) {
                items.add(
                    QuickGuideItem().apply {
                        resImageId = R.drawable.ic_electromotive_seat
                        titleStringId = R.string.seat_open_close
                        subTitleStringId = R.string.guide_quick_seat
                    }
                )
            }
            // A single temperature entry is shown if either the wash water or the dryer
            // temperature is supported; support for both still adds only one entry.
            if (isFunctionSupported(SensoWashFunction.RearWashWaterTemperature) || isFunctionSupported(
                    SensoWashFunction.DryerTemperature
                )
            ) {
                items.add(
                    QuickGuideItem().apply {
                        resImageId = R.drawable.ic_temperature
                        titleStringId = R.string.temperature
                        subTitleStringId = R.string.guide_quick_temperature
                    }
                )
            }
            if (isFunctionSupported(SensoWashFunction.RearWashWaterFlow)) {
                items.add(
                    QuickGuideItem().apply {
                        resImageId = R.drawable.ic_intensity
                        titleStringId = R.string.intensity
                        subTitleStringId = R.string.guide_quick_water_intensity
                    }
                )
            }
            if (isFunctionSupported(SensoWashFunction.RearWashNozzlePosition)) {
                items.add(
                    QuickGuideItem().apply {
                        resImageId = R.drawable.ic_nozzle_position
                        titleStringId = R.string.wand_position
                        subTitleStringId = R.string.guide_quick_position
                    }
                )
            }
            // The comfort wash entry is also shared, shown when either the rear wash variant or
            // the general ComfortWash function is supported.
            if (isFunctionSupported(SensoWashFunction.RearWashComfortWash) || isFunctionSupported(
                    SensoWashFunction.ComfortWash
                )
            ) {
                items.add(
                    QuickGuideItem().apply {
                        resImageId = R.drawable.ic_comfortwash
                        titleStringId = R.string.settings_comfortwash
                        subTitleStringId = R.string.guide_quick_comfortwash
                    }
                )
            }
            if (isFunctionSupported(SensoWashFunction.StopState)) {
                items.add(
                    QuickGuideItem().apply {
                        resImageId = R.drawable.ic_stop
                        titleStringId = R.string.stop
                        subTitleStringId = R.string.guide_quick_stop
                    }
                )
            }
            // From here on, entries set shouldImageBeVisible to View.GONE and leave resImageId
            // null, so their rows carry only a title and subtitle.
            if (isFunctionSupported(SensoWashFunction.AmbientLightState)) {
                items.add(
                    QuickGuideItem().apply {
                        shouldImageBeVisible = View.GONE
                        titleStringId = R.string.settings_night_light
                        subTitleStringId = R.string.guide_quick_light
                    }
                )
            }
            if (isFunctionSupported(SensoWashFunction.hygieneComfortUvcLightState)) {
                items.add(
                    QuickGuideItem().apply {
                        shouldImageBeVisible = View.GONE
                        titleStringId = R.string.care_hygiene_comfort_uvc_light
                        subTitleStringId = R.string.guide_quick_uvc_light
                    }
                )
            }
            // Seat heating is gated on SeatProgrammedTemperature.
            if (isFunctionSupported(SensoWashFunction.SeatProgrammedTemperature)) {
                items.add(
                    QuickGuideItem().apply {
                        shouldImageBeVisible = View.GONE
                        titleStringId = R.string.settigns_seat_heating
                        subTitleStringId = R.string.guide_quick_seat_heating
                    }
                )
            }
            // The energy saving entry is gated on the same SeatProgrammedTemperature flag, so both
            // entries appear or neither does.
            if (isFunctionSupported(SensoWashFunction.SeatProgrammedTemperature)) {
                items.add(
                    QuickGuideItem().apply {
                        shouldImageBeVisible = View.GONE
                        titleStringId = R.string.settings_energy_saving_mode
                        subTitleStringId = R.string.guide_quick_energy_saving
                    }
                )
            }
            // The confirmation tone entry depends on MaintenanceMute support.
            if (isFunctionSupported(SensoWashFunction.MaintenanceMute)) {
                items.add(
                    QuickGuideItem().apply {
                        shouldImageBeVisible = View.GONE
                        titleStringId = R.string.settings_confirmation_tone
                        subTitleStringId = R.string.guide_quick_confirmation_tone
                    }
                )
            }
            if (isFunctionSupported(SensoWashFunction.DeodorizationAutomatic)) {
                items.add(
                    QuickGuideItem().apply {
                        shouldImageBeVisible = View.GONE
                        titleStringId = R.string.settings_automatic_odor_extraction
                        subTitleStringId = R.string.guide_quick_freshner_automatic
                    }
                )
            }
            if (isFunctionSupported(SensoWashFunction.DeodorizationDelay)) {
                items.add(
                    QuickGuideItem().apply {
                        shouldImageBeVisible = View.GONE
                        titleStringId = R.string.settings_follow_up
                        subTitleStringId = R.string.guide_quick_freshner_follow_up
                    }
                )
            }
            if (isFunctionSupported(SensoWashFunction.FlushAutomatic)) {
                items.add(
                    QuickGuideItem().apply {
                        shouldImageBeVisible = View.GONE
                        titleStringId = R.string.settings_auto_flush
                        subTitleStringId = R.string.guide_quick_automatic_full_flush
                    }
                )
            }
            if (isFunctionSupported(SensoWashFunction.FlushPreFlushAutomatic)) {
                items.add(
                    QuickGuideItem().apply {
                        shouldImageBeVisible = View.GONE
                        titleStringId = R.string.settings_pre_flush
                        subTitleStringId = R.string.guide_quick_pre_flush
                    }
                )
            }
            // SeatLidAutomaticState controls this auto opening entry and the auto closing entry
            // that follows, so the pair is always shown or hidden together.
            if (isFunctionSupported(SensoWashFunction.SeatLidAutomaticState)) {
                items.add(
                    QuickGuideItem().apply {
                        shouldImageBeVisible = View.GONE
                        titleStringId = R.string.settings_auto_opening
                        subTitleStringId = R.string.guide_quick_auto_open
                    }
                )
            }
            if (isFunctionSupported(SensoWashFunction.SeatLidAutomaticState)) {
                items.add(
                    QuickGuideItem().apply {
                        shouldImageBeVisible = View.GONE
                        titleStringId = R.string.settings_auto_closing
                        subTitleStringId = R.string.guide_quick_auto_close
                    }
                )
            }
            // Automatic seat opening has its own flag, separate from the automatic lid flags
            // above.
            if (isFunctionSupported(SensoWashFunction.SeatAutomaticState)) {
                items.add(
                    QuickGuideItem().apply {
                        shouldImageBeVisible = View.GONE
                        titleStringId = R.string.settings_auto_seat_opening
                        subTitleStringId = R.string.guide_quick_auto_open_seat
                    }
                )
            }

            // If no toilet is connected, every check above fails and the adapter receives an empty
            // list.
            adapter?.setData(items)
        }
    }

    /**
     * Called by the adapter with the tapped entry; that same QuickGuideItem instance is passed
     * unchanged to the dialog.
     */
    override fun onItemTapped(item: QuickGuideItem) {
        val dialog = QuickGuideDialog(item)
        // Uses the parent fragment manager, which is the manager that hosts this fragment.
        dialog.show(parentFragmentManager)
    }
}
