/*
 * Defines the card model for listing measurement devices, two top-level factories that turn a
 * missing subtitle into an empty string, and three fixed card lists. On the JVM both factories
 * take (String, String, int), and @JvmName keeps them from clashing. The lists are built once,
 * when the file's class is first loaded, and are read-only List values shared by every caller.
 */
package com.example.apputente.data.models.dto.measurement

import pt.jalderel.spms.telemonitsns.R

/**
 * Data-class equality covers all three fields, so two cards with the same text and image compare
 * equal. Every list below passes R.drawable ids into img.
 */
data class MeasurementDeviceDTO (
   val title: String,
   val subtitle: String,
   val img: Int,
)

/**
 * Built from a wearable, whose short name and subtitle may be missing.
 */
fun MeasurementDeviceDTO(title: String?, desc: String?, icon: Int) =
    MeasurementDeviceDTO(title = title.orEmpty(), subtitle = desc.orEmpty(), img = icon)

/**
 * The lists below name the fields name, description and imageIcon. description is typed String?
 * only so this signature differs from the constructor's.
 */
@JvmName("measurementDeviceOf")
fun MeasurementDeviceDTO(name: String, description: String?, imageIcon: Int) =
    MeasurementDeviceDTO(title = name, subtitle = description.orEmpty(), img = imageIcon)

/**
 * Six device categories with Portuguese descriptions. The two tensiometer entries share name and
 * description and differ only in image, so code that must tell them apart has to use img or list
 * position.
 */
val measurementDevices = listOf(
    MeasurementDeviceDTO(
        name = "Glucómetro",
        description = "Mede a glicémia capilar",
        imageIcon = R.drawable.ic_roche
    ),
    MeasurementDeviceDTO(
        name = "Tensiómetro",
        description = "Mede a pressão arterial",
        imageIcon = R.drawable.ic_ihealth_tensiometer_kn550
    ),
    MeasurementDeviceDTO(
        name = "Tensiómetro",
        description = "Mede a pressão arterial",
        imageIcon = R.drawable.ic_fora_tensiometer_p30
    ),
    MeasurementDeviceDTO(
        name = "Oxímetro",
        description = "Mede a frequência cardíaca e a saturação periférica de oxigénio",
        imageIcon = R.drawable.ic_ihealth_oximeter_po3
    ),
    MeasurementDeviceDTO(
        name = "Termómetro",
        description = "Mede a temperatura corporal",
        imageIcon = R.drawable.ic_ihealth_thermometer_nt13b
    ),
    MeasurementDeviceDTO(
        name = "Balança",
        description = "Mede o peso corporal",
        imageIcon = R.drawable.ic_ihealth_scale_hs2s
    )
)

/**
 * Every description is "", which the factory keeps as an empty subtitle rather than a missing one.
 * The list uses the same six drawables as measurementDevices, in a different order.
 */
val devices = listOf(
    MeasurementDeviceDTO(
        name = "Balança iHealth",
        description = "",
        imageIcon = R.drawable.ic_ihealth_scale_hs2s
    ),
    MeasurementDeviceDTO(
        name = "Glucómetro Roche",
        description = "",
        imageIcon = R.drawable.ic_roche
    ),
    MeasurementDeviceDTO(
        name = "Oxímetro iHealth",
        description = "",
        imageIcon = R.drawable.ic_ihealth_oximeter_po3
    ),
    MeasurementDeviceDTO(
        name = "Tensiómetro Fora",
        description = "",
        imageIcon = R.drawable.ic_fora_tensiometer_p30
    ),
    MeasurementDeviceDTO(
        name = "Tensiómetro iHealth",
        description = "",
        imageIcon = R.drawable.ic_ihealth_tensiometer_kn550
    ),
    MeasurementDeviceDTO(
        name = "Termómetro iHealth",
        description = "",
        imageIcon = R.drawable.ic_ihealth_thermometer_nt13b
    )
)

/**
 * Two cards with the same name and image whose subtitles differ only in the MAC text. That text is
 * what separates them on screen and also makes them unequal as data objects.
 */
val tensiometerTest = listOf(
    MeasurementDeviceDTO(
        name = "Tensiómetro",
        description = "MAC: 00:11:22:33:44:55",
        imageIcon = R.drawable.ic_ihealth_tensiometer_kn550
    ),
    MeasurementDeviceDTO(
        name = "Tensiómetro",
        description = "MAC: 66:77:88:99:AA:BB",
        imageIcon = R.drawable.ic_ihealth_tensiometer_kn550
    )
)
