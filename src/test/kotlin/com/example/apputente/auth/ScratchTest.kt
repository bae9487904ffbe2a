package com.example.apputente.auth

import androidx.compose.ui.test.onNodeWithText
import com.example.apputente.AppTest
import org.junit.Test
import pt.jalderel.spms.telemonitsns.R

class ScratchTest : AppTest() {
    @Test fun timer() {
        toLogin()
        submitLogin("123456789", "12041958", "912345678")
        awaitScreen { shown(text(R.string.smsCodeTextField)) }
        for (i in 0 until 40) {
            val t = Regex("'\\[(\\d\\d:\\d\\d|O código expirou)\\]'").find(screenTexts())?.value
            println("TIMER step $i: $t")
            repeat(20) { advance(500) }
        }
    }
}
