/*
 * Holds string constants for the SDK version, the compliance agreement version, a privacy policy
 * address and the bundled agreement page path.
 */
package com.calrano.bluetoothsdk

object BleConstant {
    public const val Version: String = "1.0.3"
    public const val COMPLIANCE_AGREEMENT_VERSION: String = "1.2"           // 合规协议版本号
    public const val PRIVACY_POLICY_URL: String = "https://www.sdk-vendor.example/sdk-privacy"
    public const val AGREEMENT_HTML_PATH: String = "file:///android_asset/agreement.html"
}
