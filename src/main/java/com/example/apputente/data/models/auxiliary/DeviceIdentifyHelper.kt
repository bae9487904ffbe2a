/*
 * Maps each supported wearable type to the display resources the app shows for it: a localized
 * name, a formatted prescription label, a product image, a brand string, a picture of where the
 * serial number sits and the text explaining how to find it. The single method resolves these from
 * string and image resource ids through the given Context and packs them into one
 * DeviceResourceInfo, so a caller gets everything for a device from one lookup.
 */
package com.example.apputente.data.models.auxiliary

import android.content.Context
import com.example.apputente.common.devices.enums.WearableTypeEnum
import pt.jalderel.spms.telemonitsns.R

/**
 * Keeps no fields, so an instance can be created wherever it is needed and reused across calls
 * without setup.
 */
class DeviceIdentifyHelper {

    /**
     * Resolves the names through context.getString, so the strings come out in the current locale,
     * while the image and identify-text entries stay raw resource ids for the caller to load. The
     * three locals are set in every listed branch before the constructor call. Any enum value not
     * listed falls to the last branch, which returns empty strings, the ic_info drawable for both
     * images and R.string.no as the identify text.
     */
    fun getDeviceInfo(context: Context, wearableTypeEnum: WearableTypeEnum): DeviceResourceInfo {
        var deviceLogo: String
        var deviceIdentifyImg: Int
        var deviceIdentifyInfo: Int


        // The when is an expression: each branch's last line, the DeviceResourceInfo constructor
        // call, is the value returned.
        return when (wearableTypeEnum) {
            WearableTypeEnum.IHEALTHOXIMETER -> {
                deviceLogo = context.getString(R.string.IHEALTHOXIMETER)
                // Oximeter and tensiometer share the lateral-placement text; the thermometer below
                // uses the batteries variant and every later type the plain description.
                deviceIdentifyInfo = R.string.bottomDialogHowIdentifySerialNumber_DescriptionLateral
                deviceIdentifyImg = R.drawable.img_oxi_identif
                // The second field is the to_use template formatted with the short device-kind
                // string as its one argument, and the fourth is a fixed brand literal rather than
                // a resource.
                DeviceResourceInfo(deviceLogo, context.getString(R.string.to_use, context.getString(R.string.Oximeter)), R.drawable.ihealth_oximeter_complete, "iHealth", deviceIdentifyImg, deviceIdentifyInfo)
            }
            WearableTypeEnum.IHEALTHTENSIOMETER -> {
                deviceLogo = context.getString(R.string.IHEALTHTENSIOMETER)
                deviceIdentifyInfo = R.string.bottomDialogHowIdentifySerialNumber_DescriptionLateral
                deviceIdentifyImg = R.drawable.img_tensi_identif
                DeviceResourceInfo(deviceLogo, context.getString(R.string.to_use, context.getString(R.string.Tensiometer)), R.drawable.ihealth_tensiometer_complete, "iHealth", deviceIdentifyImg, deviceIdentifyInfo)
            }
            WearableTypeEnum.IHEALTHTHERMOMETER -> {
                deviceLogo = context.getString(R.string.IHEALTHTHERMOMETER)
                deviceIdentifyInfo = R.string.bottomDialogHowIdentifySerialNumber_DescriptionBatteries
                deviceIdentifyImg = R.drawable.img_term_identif
                DeviceResourceInfo(deviceLogo, context.getString(R.string.to_use, context.getString(R.string.Thermometer)), R.drawable.ihealth_thermometer_complete, "iHealth", deviceIdentifyImg, deviceIdentifyInfo)
            }
            WearableTypeEnum.IHEALTHSCALE -> {
                deviceLogo = context.getString(R.string.IHEALTHSCALE)
                deviceIdentifyInfo = R.string.bottomDialogHowIdentifySerialNumber_Description
                deviceIdentifyImg = R.drawable.img_scale_identif
                DeviceResourceInfo(deviceLogo, context.getString(R.string.to_use, context.getString(R.string.Scale)), R.drawable.ihealth_scale_complete, "iHealth", deviceIdentifyImg, deviceIdentifyInfo)
            }
            WearableTypeEnum.ROCHEGLUCOMETER -> {
                deviceLogo = context.getString(R.string.ROCHEGLUCOMETER)
                deviceIdentifyInfo = R.string.bottomDialogHowIdentifySerialNumber_Description
                // Unlike the other branches, the serial-number picture here comes from the mipmap
                // folder, so the image must stay there for this id to resolve.
                deviceIdentifyImg = R.mipmap.roche_glucometer_instant_serie
                DeviceResourceInfo(deviceLogo, context.getString(R.string.to_use, context.getString(R.string.Glucometer)), R.drawable.ic_roche_glucometer_found, "Roche", deviceIdentifyImg, deviceIdentifyInfo)
            }
            WearableTypeEnum.FORATENSIOMETER -> {
                deviceLogo = context.getString(R.string.FORATENSIOMETER)
                deviceIdentifyInfo = R.string.bottomDialogHowIdentifySerialNumber_Description
                deviceIdentifyImg = R.drawable.img_fora_identif
                DeviceResourceInfo(deviceLogo, context.getString(R.string.to_use, context.getString(R.string.FORATENSIOMETERSHORT)), R.drawable.ic_fora_tensiometer_found, "Fora", deviceIdentifyImg, deviceIdentifyInfo)
            }
            WearableTypeEnum.SCALE_CHOICEMMED_CS20M -> {
                deviceLogo = context.getString(R.string.CHOICEMMEDSCALE)
                deviceIdentifyInfo = R.string.bottomDialogHowIdentifySerialNumber_Description
                deviceIdentifyImg = R.drawable.choicemmed_scale_box
                DeviceResourceInfo(deviceLogo, context.getString(R.string.to_use, context.getString(R.string.CHOICEMMEDSCALESHORT)), R.drawable.choicemmed_scale, "Choicemmed", deviceIdentifyImg, deviceIdentifyInfo)
            }
            WearableTypeEnum.THERMOMETER_CHOICEMMED_AOJ20A -> {
                // The same short-name string serves as both the display name and the to_use
                // argument, so changing it alters both texts.
                deviceLogo = context.getString(R.string.CHOICEMMEDTHERMOMETER_SHORTNAME)
                deviceIdentifyInfo = R.string.bottomDialogHowIdentifySerialNumber_Description
                deviceIdentifyImg = R.drawable.choicemmed_thermometer_serial_number
                DeviceResourceInfo(deviceLogo, context.getString(R.string.to_use, context.getString(R.string.CHOICEMMEDTHERMOMETER_SHORTNAME)), R.drawable.choicemmed_thermometer, "Choicemmed", deviceIdentifyImg, deviceIdentifyInfo)
            }
            WearableTypeEnum.OXIMETER_VIBEAT_PF10AW -> {
                deviceLogo = context.getString(R.string.VIBEATOXIMETER_SHORT)
                deviceIdentifyInfo = R.string.bottomDialogHowIdentifySerialNumber_Description
                deviceIdentifyImg = R.drawable.vibeat_oximeter_serial_number
                DeviceResourceInfo(deviceLogo, context.getString(R.string.to_use, context.getString(R.string.VIBEATOXIMETER_SHORT)), R.drawable.vibeat_oximeter, "Vibeat", deviceIdentifyImg, deviceIdentifyInfo)
            }
            WearableTypeEnum.PODOMETER_STARMAX_S5 -> {
                deviceLogo = context.getString(R.string.STARMAXPODOMETERS5_SHORT)
                deviceIdentifyInfo = R.string.bottomDialogHowIdentifySerialNumber_Description
                deviceIdentifyImg = R.drawable.starmax_s5_band_serial_number
                DeviceResourceInfo(deviceLogo, context.getString(R.string.to_use, context.getString(R.string.STARMAXPODOMETERS5_SHORT)), R.drawable.starmax_s5_band, "Starmax", deviceIdentifyImg, deviceIdentifyInfo)
            }
            else -> DeviceResourceInfo("", "", R.drawable.ic_info, "", R.drawable.ic_info, R.string.no)
        }
    }

}
