/*
 * Builds the ordered page list for the descaling guide, with one builder per device variant. Each
 * call returns a new list whose pages all receive the same DescalingGuideViewModel, so every page
 * reads and writes one shared state. Every list has the same shape: a water-hardness choice page,
 * a run of instruction pages, a start page, an in-progress page and a closing
 * canceled-or-completed page. A page's position in the list is what orders the guide. The variants
 * differ in the text and image resources of their instruction pages, in which page sets
 * outputEnabled, and in which private closing-page builder they use.
 */
package com.solsalin.sensowash.ui.settings.care.descaling

import com.solsalin.sensowash.R
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment
import com.solsalin.sensowash.ui.settings.care.descaling.viewmodel.DescalingGuideViewModel

/**
 * Holds no state, so creating a fresh instance for each call, as DescalingGuideFragment does,
 * gives the same result as sharing one.
 */
class DescalingFragmentPageFactory {
    /**
     * Produces eight pages, one more than every other builder here, because it has four
     * instruction pages instead of three. Only the third instruction page sets outputEnabled. The
     * start page carries no image, and the closing page comes from lastPageItemEU.
     */
    fun createFragmentsClassicEU(
        viewModel: DescalingGuideViewModel,
    ): List<GareGuidePageFragment> {
        // The list is built in reading order, with no sorting. Index 0 is the hardness choice,
        // indexes 1 to 4 are the instruction pages, index 5 is the start page, index 6 is in
        // progress and index 7 is the closing page. Inserting or removing an entry shifts every
        // later page.
        return arrayListOf(
            DescalingPageChooseWaterHardnessFragment(viewModel),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step1,
                    descriptionText = R.string.care_remove_side_panel,
                    image = R.drawable.sewa_classic_eu_step1
                )
            ),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step2,
                    descriptionText = R.string.care_descaling_model_stark_step2_description,
                    image = R.drawable.sewa_classic_eu_step2
                )
            ),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    outputEnabled = true,
                    stepNumberText = R.string.care_step3,
                    descriptionText = R.string.care_descaling_model_stark_step1_description,
                    image = R.drawable.sewa_classic_eu_step3
                )
            ),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step4,
                    descriptionText = R.string.care_descaling_model_stark_step3_description,
                    image = R.drawable.sewa_classic_eu_step4
                )
            ),
            DescalingPageStartDescalingFragment(
                viewModel, DescalingPageItem(
                    buttonTextId = R.string.care_start,
                    stepNumberText = R.string.care_step4,
                    descriptionText = R.string.care_start_descaling_process
                )
            ),
            DescalingPageInProgressFragment(
                viewModel
            ),
            DescalingPageCanceledOrCompletedFragment(
                viewModel = viewModel, pageItem = lastPageItemEU()
            )
        )
    }

    /**
     * Produces seven pages: three instruction pages using the sewa_u images, none of them with
     * outputEnabled, then a start page without an image. The closing page comes from lastPageItem,
     * so a successful run ends on the care_remove_descaling_device text.
     */
    fun createFragmentsSeWaU(
        viewModel: DescalingGuideViewModel,
    ): List<GareGuidePageFragment> {
        // The first two instruction pages use the same texts as ClassicEU. The third uses
        // care_installing_device where ClassicEU has two further stark-step pages.
        return arrayListOf(
            DescalingPageChooseWaterHardnessFragment(viewModel),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step1,
                    descriptionText = R.string.care_remove_side_panel,
                    image = R.drawable.sewa_u_descaling_step1
                )
            ),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step2,
                    descriptionText = R.string.care_descaling_model_stark_step2_description,
                    image = R.drawable.sewa_u_descaling_step2
                )
            ),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step3,
                    descriptionText = R.string.care_installing_device,
                    image = R.drawable.sewa_u_descaling_step3
                )
            ),
            DescalingPageStartDescalingFragment(
                viewModel, DescalingPageItem(
                    buttonTextId = R.string.care_start,
                    stepNumberText = R.string.care_step4,
                    descriptionText = R.string.care_start_descaling_process
                )
            ),
            DescalingPageInProgressFragment(
                viewModel
            ),
            DescalingPageCanceledOrCompletedFragment(
                viewModel = viewModel, pageItem = lastPageItem()
            )
        )
    }

    /**
     * Uses the same page types and text resources as createFragmentsSeWaU, page for page. Only the
     * three instruction images differ, taken from the classic_non_eu set.
     */
    fun createFragmentsClassicNonEU(
        viewModel: DescalingGuideViewModel,
    ): List<GareGuidePageFragment> {
        return arrayListOf(
            DescalingPageChooseWaterHardnessFragment(viewModel),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step1,
                    descriptionText = R.string.care_remove_side_panel,
                    image = R.drawable.sewa_classic_non_eu_step1
                )
            ),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step2,
                    descriptionText = R.string.care_descaling_model_stark_step2_description,
                    image = R.drawable.sewa_classic_non_eu_step2
                )
            ),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step3,
                    descriptionText = R.string.care_installing_device,
                    image = R.drawable.sewa_classic_non_eu_step3
                )
            ),
            DescalingPageStartDescalingFragment(
                viewModel, DescalingPageItem(
                    buttonTextId = R.string.care_start,
                    stepNumberText = R.string.care_step4,
                    descriptionText = R.string.care_start_descaling_process
                )
            ),
            DescalingPageInProgressFragment(
                viewModel
            ),
            DescalingPageCanceledOrCompletedFragment(
                viewModel = viewModel, pageItem = lastPageItem()
            )
        )
    }

    /**
     * Differs from createFragmentsClassicNonEU in two ways: the first instruction text is
     * care_remove_cover, and the start page also shows an image, f_non_eu_descaling_step4. The
     * closing page again comes from lastPageItem.
     */
    fun createFragmentsFNonEU(
        viewModel: DescalingGuideViewModel,
    ): List<GareGuidePageFragment> {
        return arrayListOf(
            DescalingPageChooseWaterHardnessFragment(viewModel),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step1,
                    descriptionText = R.string.care_remove_cover,
                    image = R.drawable.f_non_eu_descaling_step1
                )
            ),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step2,
                    descriptionText = R.string.care_descaling_model_stark_step2_description,
                    image = R.drawable.f_non_eu_descaling_step2
                )
            ),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step3,
                    descriptionText = R.string.care_installing_device,
                    image = R.drawable.f_non_eu_descaling_step3
                )
            ),
            DescalingPageStartDescalingFragment(
                viewModel, DescalingPageItem(
                    buttonTextId = R.string.care_start,
                    stepNumberText = R.string.care_step4,
                    descriptionText = R.string.care_start_descaling_process,
                    image = R.drawable.f_non_eu_descaling_step4
                )
            ),
            DescalingPageInProgressFragment(
                viewModel
            ),
            DescalingPageCanceledOrCompletedFragment(
                viewModel = viewModel, pageItem = lastPageItem()
            )
        )
    }

    /**
     * The second instruction page uses care_open_cover where the other non-EU lists use the stark
     * step2 text. Like createFragmentsFNonEU, its start page shows an image, and its closing page
     * comes from lastPageItem.
     */
    fun createFragmentsIPlus(
        viewModel: DescalingGuideViewModel,
    ): List<GareGuidePageFragment> {
        return arrayListOf(
            DescalingPageChooseWaterHardnessFragment(viewModel),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step1,
                    descriptionText = R.string.care_remove_side_panel,
                    image = R.drawable.iplus_descaling_step1
                )
            ),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step2,
                    descriptionText = R.string.care_open_cover,
                    image = R.drawable.iplus_descaling_step2
                )
            ),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step3,
                    descriptionText = R.string.care_installing_device,
                    image = R.drawable.iplus_descaling_step3
                )
            ),
            DescalingPageStartDescalingFragment(
                viewModel, DescalingPageItem(
                    buttonTextId = R.string.care_start,
                    stepNumberText = R.string.care_step4,
                    descriptionText = R.string.care_start_descaling_process,
                    image = R.drawable.iplus_descaling_step4
                )
            ),
            DescalingPageInProgressFragment(
                viewModel
            ),
            DescalingPageCanceledOrCompletedFragment(
                viewModel = viewModel, pageItem = lastPageItem()
            )
        )
    }

    /**
     * Has no remove-panel or remove-cover page. The instruction pages labelled step 1 to 3 carry
     * the stark step2, step1 and step3 texts, with the fplus images of the same numbers. Each text
     * keeps its matching image, and only the labels follow list order.
     */
    fun createFragmentsFPlus(
        viewModel: DescalingGuideViewModel,
    ): List<GareGuidePageFragment> {
        // The third instruction page sets outputEnabled. The start page uses
        // care_descaling_model_stark_step4_description instead of the generic start text. Together
        // with ClassicEU, this is one of the two lists closing with lastPageItemEU.
        return arrayListOf(
            DescalingPageChooseWaterHardnessFragment(viewModel),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step1,
                    descriptionText = R.string.care_descaling_model_stark_step2_description,
                    image = R.drawable.fplus_descaling_step2
                )
            ),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    stepNumberText = R.string.care_step2,
                    descriptionText = R.string.care_descaling_model_stark_step1_description,
                    image = R.drawable.fplus_descaling_step1
                )
            ),
            DescalingPageNextStepFragment(
                viewModel, DescalingPageItem(
                    outputEnabled = true,
                    stepNumberText = R.string.care_step3,
                    descriptionText = R.string.care_descaling_model_stark_step3_description,
                    image = R.drawable.fplus_descaling_step3
                )
            ),
            DescalingPageStartDescalingFragment(
                viewModel, DescalingPageItem(
                    buttonTextId = R.string.care_start,
                    stepNumberText = R.string.care_step4,
                    descriptionText = R.string.care_descaling_model_stark_step4_description,
                    image = R.drawable.fplus_descaling_step4
                )
            ),
            DescalingPageInProgressFragment(
                viewModel
            ),
            DescalingPageCanceledOrCompletedFragment(
                viewModel = viewModel, pageItem = lastPageItemEU()
            )
        )
    }

    /**
     * Closing-page item shared by the SeWaU, ClassicNonEU, FNonEU and IPlus lists, built as a new
     * instance on each call. Its description is shown by DescalingPageCanceledOrCompletedFragment
     * only after a successful run. The image is fplus_descaling_step4 for all four variants.
     */
    private fun lastPageItem(): DescalingPageItem {
        return DescalingPageItem(
            buttonTextId = R.string.empty_text,
            stepNumberText = R.string.empty_text,
            descriptionText = R.string.care_remove_descaling_device,
            image = R.drawable.fplus_descaling_step4
        )
    }

    /**
     * Matches lastPageItem except that the description is also the empty_text resource. On
     * success, the closing pages of ClassicEU and FPlus therefore show that resource instead of a
     * device-removal instruction.
     */
    private fun lastPageItemEU(): DescalingPageItem {
        return DescalingPageItem(
            buttonTextId = R.string.empty_text,
            stepNumberText = R.string.empty_text,
            descriptionText = R.string.empty_text,
            image = R.drawable.fplus_descaling_step4
        )
    }
}
