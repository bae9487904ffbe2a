/*
 * Shows a scrollable numeric-entry screen: an optional centred title above a text field with a
 * unit. The typed text is kept in saveable state keyed by idVar, and every edit is written there
 * and also passed to saveValue, so the caller receives each change. The bounds and decimal count
 * can arrive as any Number and are converted before they reach the field.
 */
package com.example.apputente.presentation.view.questionnaire.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.example.apputente.presentation.view.components.TextFieldWithUnit
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.theme_light_text_dark

import pt.jalderel.spms.telemonitsns.R

@Composable
fun NumericScaleTemplate(
    questionnaireTitle: String?,
    initialValue : String?,
    saveValue :(String)-> Unit,
    minValue: Number,
    maxValue:Number,
    decimPlaces : Number,
    idVar: String,
    modifier: Modifier = Modifier
) {
    val spaceH_base = dimensionResource(R.dimen.space_base)
    val spaceH_height = dimensionResource(R.dimen.space_hight)

    // Saved state is keyed by the question id, so a new question starts from its own initial value
    val currentResponses = rememberSaveable(idVar) { mutableStateOf(initialValue) }

    // The box fills the screen and scrolls vertically, so content taller than the screen can still
    // be reached.
    Box(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null title leaves out the heading entirely, but the spacer below is still drawn.
            if (questionnaireTitle != null) {
                CenteredText(questionnaireTitle)
            }

            Spacer(modifier = Modifier.height(spaceH_base))

            // Each edit updates the local state first and then calls saveValue with the same
            // string, so the shown value and the saved value stay the same. isValid reads the
            // current state and yields null for null, empty or non-numeric text such as "12,5".
            // decimPlaces is truncated by toInt, so 2.7 becomes 2.
            TextFieldWithUnit(
                initialValue = currentResponses.value,
                onValueChange = { newValue ->
                    currentResponses.value = newValue
                    saveValue(newValue)

                },
                minValue = minValue.toDouble(),
                maxValue = maxValue.toDouble(),
                decimals = decimPlaces.toInt(), isValid = {
                currentResponses.value?.toDoubleOrNull()
            })
        }
    }
}

/**
 * Draws the title inside a full-width column so that it centres across the screen. The explicit
 * 18sp size takes precedence over the font size set in headingMedium.
 */
@Composable
private fun CenteredText(questionnaireTitle:String){
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Text(
            text = questionnaireTitle,
            color = theme_light_text_dark,
            fontSize = 18.sp,

            textAlign = TextAlign.Center,
            style = headingMedium
        )

    }
}
