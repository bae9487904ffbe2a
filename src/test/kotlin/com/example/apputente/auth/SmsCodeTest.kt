/*
 * Exercises the SMS code screen: a wrong code followed by a resent one, a code filled in from an
 * incoming SMS broadcast, the attempt limit and the code's expiry. Each test reaches the screen
 * through toSmsCode. The server's last issued code is then read to build right and wrong entries.
 */
package com.example.apputente.auth

import android.content.Context
import android.content.Intent
import android.provider.Telephony
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.example.apputente.AppTest
import org.junit.Assert.assertNotEquals
import org.junit.Test
import pt.jalderel.spms.telemonitsns.R

/** The SMS code: wrong codes spend the attempts, a resend brings a new code, the code expires. */
class SmsCodeTest : AppTest() {
    private val sns = "123456789"

    private fun toSmsCode() {
        toLogin()
        submitLogin(sns, "12041958", "912345678")
        awaitScreen { shown(text(R.string.smsCodeTextField)) }
    }

    /**
     * Replacing rather than appending lets the same field take several attempts in a row.
     */
    private fun tryCode(code: String) {
        app.onNodeWithTag(text(R.string.smsCodeTextField)).performTextReplacement(code)
        app.onNodeWithText(text(R.string.validate)).performClick()
    }

    /**
     * Shifts every digit up by one, wrapping 9 to 0, so each position differs from the real code:
     * 4096 becomes 5107.
     */
    private fun wrong(code: String) = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")

    /** A GSM SMS-DELIVER PDU from 1234 of [text] in UCS-2, sent 2025-04-01 12:34:56. */
    private fun smsPdu(text: String): ByteArray {
        val body = text.toByteArray(Charsets.UTF_16BE)
        return byteArrayOf(0, 4, 4, 0x81.toByte(), 0x21, 0x43, 0, 8, 0x52, 0x40, 0x10, 0x21, 0x43, 0x65, 0, body.size.toByte()) + body
    }

    @Test fun aWrongCodeSpendsAnAttemptAndAResentCodeSignsIn() {
        toSmsCode()
        val first = server.lastSmsCode(sns)!!
        tryCode(wrong(first))
        // The x in the remaining-attempts text stands for the count; one wrong code leaves 2.
        awaitScreen { shown(text(R.string.tittle_sms_information5).replace("x", "2"), byText = true) }
        app.onNodeWithText(text(R.string.SMSCodeViewResend)).performClick()
        awaitScreen { server.lastSmsCode(sns) != first }
        tryCode(server.lastSmsCode(sns)!!)
        awaitScreen { shown(text(R.string.pinRegisterTag)) }
        assertNotEquals(first, server.lastSmsCode(sns))
    }

    @Test fun theCodeInTheSmsReceivedFillsTheFieldAndSignsIn() {
        toSmsCode()
        val code = server.lastSmsCode(sns)!!
        // The PDU is wrapped in the standard SMS_RECEIVED broadcast, with the 3gpp format needed
        // to parse it.
        val sms = Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", arrayOf<Any>(smsPdu("login code $code"))).putExtra("format", "3gpp")
        ApplicationProvider.getApplicationContext<Context>().sendBroadcast(sms)
        // The app's receiver has put the code from the message into the field.
        awaitScreen { shown(code, byText = true) }
        app.onNodeWithText(text(R.string.validate)).performClick()
        awaitScreen { shown(text(R.string.pinRegisterTag)) }
    }

    @Test fun threeWrongCodesEndInTheSmsLimitAndBackToLogin() {
        toSmsCode()
        val code = server.lastSmsCode(sns)!!
        // The first two wrong codes show 2 and then 1 attempts left; the third ends in the limit
        // dialog.
        for (left in 2 downTo 1) {
            tryCode(wrong(code))
            awaitScreen { shown(text(R.string.tittle_sms_information5).replace("x", "$left"), byText = true) }
        }
        tryCode(wrong(code))
        awaitScreen { shown(text(R.string.dialog_SMSLimited_Title), byText = true) }
        app.onNodeWithText(text(R.string.close)).performClick()
        awaitScreen { shown(text(R.string.snsNumberTextField)) }
    }

    @Test fun afterFiveMinutesTheCodeHasExpiredAndAnotherCanBeAsked() {
        toSmsCode()
        // 301 seconds is just past five minutes, the validity the test name gives the code.
        advance(301_000)
        awaitScreen { shown(text(R.string.SMSCodeViewExpired), byText = true) }
        // An expired code disables the field while the resend stays enabled.
        app.onNodeWithTag(text(R.string.smsCodeTextField)).assertIsNotEnabled()
        app.onNodeWithText(text(R.string.SMSCodeViewResend)).assertIsEnabled()
    }
}
