package com.example.apputente.plan

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.apputente.AppTest
import org.junit.Test
import org.robolectric.annotation.Config
import pt.jalderel.spms.telemonitsns.R

/** The patient's programmes, a programme's detail and the prescribed devices. */
@Config(qualifiers = "w411dp-h891dp")
class MyPlanTest : AppTest() {

    private fun openMyPlan() {
        app.onNodeWithTag(text(R.string.navBarItemMyPlanTag)).performClick()
        awaitScreen(30_000) { shown(text(R.string.view_all), byText = true) }
    }

    @Test fun programmesAndTheirDevices() {
        signIn(sns = "987654321", birthDate = "30111965", phone = "936789012")
        openMyPlan()
        // The active programme with its devices still to pair, and the finished one
        awaitTexts("Diabetes tipo 2", "Dr. Rui Pereira", "Hipertensão arterial", "Terminou a 31-12-2024",
            text(R.string.to_pair_devices), "Glucómetro Roche", "Pulseira Starmax S5")
        // Old programmes can be hidden
        app.onNodeWithTag(text(R.string.switchTag)).performClick()
        awaitScreen { !shown("Hipertensão arterial", byText = true) }
        check(shown("Diabetes tipo 2", byText = true))
    }

    @Test fun programmeDetail() {
        signIn()
        openMyPlan()
        app.onNodeWithTag(text(R.string.buttonProgramTag) + "prog-icc-0001").performClick()
        // Its state, then a card per prescription: measurements, questionnaire, educational plan, exercises
        awaitTexts("Está inscrito no programa Insuficiência cardíaca.", "Usar Tensiómetro iHealth", "Registar Frequência cardíaca",
            "Responder a Questionário de insuficiência cardíaca", "Viver com insuficiência cardíaca", "Reabilitação cardíaca em casa")
        // The exercise plan's card opens on its exercises, each by its name
        app.onNodeWithTag(text(R.string.changeViewTimeTag) + text(R.string.perform_exercises)).performScrollTo().performClick()
        awaitTexts("Marcha no lugar", "Elevação dos braços")
    }

    @Test fun prescribedDevices() {
        signIn()
        openMyPlan()
        app.onNodeWithText(text(R.string.view_all)).performClick()
        awaitScreen { shown(text(R.string.prescribedDeviceViewTag)) }
        // None paired yet: all the programme's devices wait to be paired
        awaitTexts(text(R.string.to_pair_devices), "Tensiómetro iHealth", "Balança Choicemmed", "Oxímetro Vibeat", "Termómetro Choicemmed")
        check(!shown(text(R.string.paired_devices), byText = true))
    }
}
