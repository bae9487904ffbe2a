/*
 * Maps notification sources to one-byte protocol codes, numbered consecutively from 0x01 to 0x1C
 * across all 28 entries. fromEnumType turns a received code back into an entry.
 */
package com.calrano.bluetoothsdk.data

enum class MessageType(val enumType:Int) {
    Phone(0x01),
    Sms(0x02),
    Mail(0x03),
    Twitter(0x04),
    Facebook(0x05),
    WhatsApp(0x06),
    Line(0x07),
    Skype(0x08),
    QQ(0x09),
    Wechat(0x0A),
    Instagram(0x0B),
    Linkedin(0x0C),
    Messenger(0x0D),
    VK(0x0E),
    Viber(0x0F),
    Telegram(0x10),
    KakaoTalk(0x11),
    Other(0x12),
    Threads(0x13),
    GroupMe(0x14),
    WHOO(0x15),
    Discord(0x16),
    Signal(0x17),
    DingDing(0x18),
    WxWork(0x19),
    Feishu(0x1A),
    Runmefit(0x1B),
    MissedCall(0x1C),
    ;
    
    companion object {
        /**
         * Unmatched codes fall back to Other (0x12), so 0x00 or anything above 0x1C yields Other.
         */
        fun fromEnumType(enumType: Int): MessageType {
            return values().find { it.enumType == enumType } ?: Other
        }
    }
}
