/*
 * Supplies the permissions screen's title as a composable lambda.
 */
package com.example.apputente.presentation.view.home.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.components.SecondTitleText

import pt.jalderel.spms.telemonitsns.R

/**
 * The text comes from the permissions string resource and is styled by SecondTitleText.
 */
internal val permissionsTitleLambda: @Composable () -> Unit =
    {
        SecondTitleText(text = stringResource(id = R.string.permissions))
    }
