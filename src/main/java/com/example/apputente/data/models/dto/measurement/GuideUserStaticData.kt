/*
 * Assembles per-device guide content as GuideUserStepDTO values, each a general title plus an
 * ordered list of titled step texts, all read from Android string resources through the caller's
 * Context. Every builder depends only on that Context: nothing is cached or shared between calls,
 * so each call resolves the strings again and returns new objects. Because getString resolves
 * against the Context's current configuration, the text follows the locale active at call time and
 * does not change afterwards if the locale does. List order is kept as written, so element 0 is
 * step one; six of the ten builders reuse GuideCardITitle1 as that first step's title.
 */
package com.example.apputente.data.models.dto.measurement

import android.content.Context
import pt.jalderel.spms.telemonitsns.R

/**
 * Holds no state. Adding a device means adding a builder here plus its string resources, since
 * nothing in this object maps a device to its builder.
 */
object GuideUserStaticData {

    /**
     * Two steps. Step one takes the shared GuideCardITitle1 heading with tensiometer text, and
     * step two has its own title and text pair.
     */
    fun getiHealthTensiometerGuideUserStepDTO(context: Context): GuideUserStepDTO {
        return GuideUserStepDTO(
            title = context.getString(R.string.TensiometerIHealthGuideCardTitleGeneral),
            listGuideUserStepInformation = listOf(
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.GuideCardITitle1),
                    description = context.getString(R.string.TensiometerIHealthGuideCardText1)
                ),
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.TensiometerIHealthGuideCardTitle2),
                    description = context.getString(R.string.TensiometerIHealthGuideCardText2)
                )
            )
        )
    }

    /**
     * Same two-step shape as the tensiometer builder: the shared first-step title, then a
     * thermometer-specific Title2/Text2 pair.
     */
    fun getiHealthThermometerGuideUserStepDTO(context: Context): GuideUserStepDTO {
        return GuideUserStepDTO(
            title = context.getString(R.string.ThermometerIHealthGuideCardTitleGeneral),
            listGuideUserStepInformation = listOf(
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.GuideCardITitle1),
                    description = context.getString(R.string.ThermometerIHealthGuideCardText1)
                ),
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.ThermometerIHealthGuideCardTitle2),
                    description = context.getString(R.string.ThermometerIHealthGuideCardText2)
                )
            )
        )
    }

    /**
     * Two steps: the shared first title with oximeter text, then the oximeter's own second title
     * and text.
     */
    fun getiHealthOximeterGuideUserStepDTO(context: Context): GuideUserStepDTO {
        return GuideUserStepDTO(
            title = context.getString(R.string.OximeterIHealthGuideCardTitleGeneral),
            listGuideUserStepInformation = listOf(
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.GuideCardITitle1),
                    description = context.getString(R.string.OximeterIHealthGuideCardText1)
                ),
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.OximeterIHealthGuideCardTitle2),
                    description = context.getString(R.string.OximeterIHealthGuideCardText2)
                )
            )
        )
    }

    /**
     * Returns a one-element list, so any screen walking the steps must handle a size of 1. Its
     * only step still uses the shared GuideCardITitle1.
     */
    fun getiHealthScaleGuideUserStepDTO(context: Context): GuideUserStepDTO {
        return GuideUserStepDTO(
            title = context.getString(R.string.ScaleIHealthGuideCardTitleGeneral),
            listGuideUserStepInformation = listOf(
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.GuideCardITitle1),
                    description = context.getString(R.string.ScaleIHealthGuideCardText1)
                )
            )
        )
    }

    /**
     * Glucometer guide with two steps. Step one reuses the shared title, and step two uses the
     * Roche-prefixed Title2/Text2 resources.
     */
    fun getRocheGlucometerGuideUserStepDTO(context: Context): GuideUserStepDTO {
        return GuideUserStepDTO(
            title = context.getString(R.string.RocheGuideCardTitleGeneral),
            listGuideUserStepInformation = listOf(
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.GuideCardITitle1),
                    description = context.getString(R.string.RocheGuideCardText1)
                ),
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.RocheGuideCardTitle2),
                    description = context.getString(R.string.RocheGuideCardText2)
                )
            )
        )
    }

    /**
     * The only builder with three steps. Step N pairs TitleN with TextN for N = 2 and 3, while
     * step one takes the shared title.
     */
    fun getForaTensiometerGuideUserStepDTO(context: Context): GuideUserStepDTO {
        return GuideUserStepDTO(
            title = context.getString(R.string.TensiometerForaGuideCardTitleGeneral),
            listGuideUserStepInformation = listOf(
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.GuideCardITitle1),
                    description = context.getString(R.string.TensiometerForaGuideCardText1)
                ),
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.TensiometerForaGuideCardTitle2),
                    description = context.getString(R.string.TensiometerForaGuideCardText2)
                ),
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.TensiometerForaGuideCardTitle3),
                    description = context.getString(R.string.TensiometerForaGuideCardText3)
                )
            )
        )
    }

    /**
     * One step whose title and text resources have no number suffix. It does not use the shared
     * first-step title.
     */
    fun getChoicemmedScaleGuideUserStepDTO(context: Context): GuideUserStepDTO {
        return GuideUserStepDTO(
            title = context.getString(R.string.ScaleChoicemmedGuideCardTitleGeneral),
            listGuideUserStepInformation = listOf(
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.ScaleChoicemmedGuideCardTitle),
                    description = context.getString(R.string.ScaleChoicemmedGuideCardText)
                )
            )
        )
    }

    /**
     * Both steps carry their own numbered titles, so Title1 here replaces the shared
     * GuideCardITitle1.
     */
    fun getChoicemmedThermometerGuideUserStepDTO(context: Context): GuideUserStepDTO {
        return GuideUserStepDTO(
            title = context.getString(R.string.ThermometerChoicemmedGuideCardTitleGeneral),
            listGuideUserStepInformation = listOf(
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.ThermometerChoicemmedGuideCardTitle1),
                    description = context.getString(R.string.ThermometerChoicemmedGuideCardText1)
                ),
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.ThermometerChoicemmedGuideCardTitle2),
                    description = context.getString(R.string.ThermometerChoicemmedGuideCardText2)
                )
            )
        )
    }

    /**
     * Two steps, each with its own numbered title, and no shared first-step title.
     */
    fun getVibeatOximeterGuideUserStepDTO(context: Context): GuideUserStepDTO {
        return GuideUserStepDTO(
            title = context.getString(R.string.OximeterVibeatGuideCardTitleGeneral),
            listGuideUserStepInformation = listOf(
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.OximeterVibeatGuideCardTitle1),
                    description = context.getString(R.string.OximeterVibeatGuideCardText1)
                ),
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.OximeterVibeatGuideCardTitle2),
                    description = context.getString(R.string.OximeterVibeatGuideCardText2)
                )
            )
        )
    }

    /**
     * Reads the PodometerS5Starmax resources for both the general title and two numbered steps,
     * each with its own title.
     */
    fun getStarmaxS5BandGuideUserStepDTO(context: Context): GuideUserStepDTO {
        return GuideUserStepDTO(
            title = context.getString(R.string.PodometerS5StarmaxGuideCardTitleGeneral),
            listGuideUserStepInformation = listOf(
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.PodometerS5StarmaxGuideCardTitle1),
                    description = context.getString(R.string.PodometerS5StarmaxGuideCardText1)
                ),
                GuideUserStepInformation(
                    titleGuideUser = context.getString(R.string.PodometerS5StarmaxGuideCardTitle2),
                    description = context.getString(R.string.PodometerS5StarmaxGuideCardText2)
                )
            )
        )
    }


}
