/*
 * Connects the login view model's birth date to a date picker field, and shows an error line below
 * when the caller flags the input as invalid. The stored value has no separators and the shown
 * value has dashes; both conversions happen here. Validation itself is left to the caller through
 * isInvalidInput.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_warning
import com.example.apputente.presentation.viewmodel.authentication.LoginViewModel

import pt.jalderel.spms.telemonitsns.R

/**
 * Birth date picked from a calendar. The field shows dd-MM-yyyy and the view model keeps ddMMyyyy,
 * the form the login reads; onAction runs after each pick.
 */
@Composable
fun DateOfBirthTextField(
    viewModel: LoginViewModel,
    isInvalidInput: Boolean,
    onAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The "" initial value keeps the field blank until the LiveData first emits.
    val dateOfBirth by viewModel.dateOfBirth.observeAsState("")
    // Only an eight-character value is split for display. For example, "07031990" becomes
    // "07-03-1990", while any other length, empty included, shows a blank field. On a pick, every
    // dash is removed before storing, so "07-03-1990" goes back to "07031990". onAction is called
    // after updateDateOfBirth.
    ShowDatePicker(
        label = stringResource(R.string.LoginTextFieldBirthdate),
        value = if (dateOfBirth.length == 8) "${dateOfBirth.take(2)}-${dateOfBirth.substring(2, 4)}-${dateOfBirth.drop(4)}" else "",
        onValueChange = {
            viewModel.updateDateOfBirth(it.replace("-", ""))
            onAction()
        },
        modifier = modifier
    )
    // The spacer is added only along with the error text, so a valid state takes no extra height.
    if (isInvalidInput) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xs)))
        // The font size is set to 14.sp over bodyLarge and the text uses the warning colour.
        Text(
            text = stringResource(R.string.LoginTextFieldPatientBirthdateError),
            style = robotoTypography.bodyLarge.copy(fontSize = 14.sp),
            color = theme_light_warning
        )
    }
}
