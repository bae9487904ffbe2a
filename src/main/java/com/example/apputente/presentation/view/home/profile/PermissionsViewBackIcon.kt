/*
 * Supplies the back-arrow navigation icon for the permissions screen as a top-level composable
 * lambda value, shared by every caller in the module.
 */
package com.example.apputente.presentation.view.home.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.example.apputente.presentation.view.ui.theme_light_background_tertiary

import pt.jalderel.spms.telemonitsns.R

/**
 * Same arrow as the About screen: size_xl, tertiary tint, null contentDescription, and a test tag
 * read through LocalContext. This lambda is valid only when invoked inside composition.
 */
internal val permissionsBackIconLambda: @Composable () -> Unit =
    {
        Icon(
            painter =
                painterResource(
                    id =
                        R.drawable.ic_arrow_back,
                ),
            contentDescription = null,
            modifier =
                Modifier
                    .size(dimensionResource(id = R.dimen.size_xl))
                    .testTag(
                        LocalContext.current.getString(
                            R.string.navigatonIcon,
                        ),
                    ),
            tint =
                theme_light_background_tertiary,
        )
    }
