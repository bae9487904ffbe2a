/*
 * Shows one educational content item from EducationalContentViewModel. The view model's loaded
 * flag and current content are collected as Compose state, and the header, body, footer and title
 * counter are drawn only once loading is reported. A goal bottom sheet is tied to the view model's
 * showInfoDialog flag: the info icon sets the flag and then shows the sheet, and both hide paths
 * clear the flag only after the hide animation ends. The footer buttons pass navigation back to
 * the view model. HtmlText renders the HTML description through a platform TextView hosted in
 * Compose.
 */
package com.example.apputente.presentation.view.educationalPlan

import android.view.View
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.example.apputente.common.dialogs.DialogHandler
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.ProgressFillButton
import com.example.apputente.presentation.view.ui.bodyRegular
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_disable
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.educationalPlan.EducationalContentViewModel
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.ScreenBackIcon

/**
 * Screen entry point. Of the parameters, only navController is read here, and it is passed to the
 * back, close and dialog paths. All content data is read from the view model on each
 * recomposition.
 */
@Composable
fun EducationalContentView(
    navController: NavController,
    educationalPlanId: String,
    contentId: String,
    prescriptionViewOrigin: String,
) {
    val context = LocalContext.current
    // Scope tied to this composition, used to run the suspending sheet show and hide calls from
    // click and dismiss callbacks.
    val sheetScope = rememberCoroutineScope()

    // Resolved from the current ViewModelStoreOwner, so recomposition and configuration changes
    // reuse the same instance and its state flows.
    val educationalContentViewModel = hiltViewModel<EducationalContentViewModel>()

    val isLoaded by educationalContentViewModel.isLoaded.collectAsState()
    // Read only as the key below, so a change of content identity resets the keyed block.
    val educationalContentModel by educationalContentViewModel.educationalContentModel.collectAsState()

    // Dialog initialization
    val dialog = DialogManager(context)
    // While true, the goal sheet below is in composition; the view model decides when it flips.
    val showInfo by educationalContentViewModel.showInfoDialog.collectAsState()
    // skipPartiallyExpanded makes the sheet open fully in one step. confirmValueChange refuses any
    // checked move whose target is Hidden, such as a swipe down, so closing is left to the hide
    // callbacks passed to the dialog.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden }
    )

    // Uses the same DialogManager instance that shows the goal sheet below.
    DialogHandler(
        viewModel = educationalContentViewModel,
        dialogManager = dialog
    )

    // When the content id changes (for example, moving from one item to the next while isLoaded
    // stays true), everything inside this block is discarded and rebuilt. That restarts the
    // LaunchedEffect, so each new item gets its own view timer instead of reusing the first one.
    key(educationalContentModel?.id) {

        // Each content shown counts as viewed once its timer runs out
        LaunchedEffect(isLoaded) { if (isLoaded) educationalContentViewModel.startViewTimer() }

        // The sheet composable exists only while the flag is true, so removing it before its hide
        // animation finished would cut the animation short.
        if (showInfo) {
            val goal = stringResource(R.string.educationalContentView_goal)
            dialog.ShowModelInfoPrescription(
                title = goal,
                description = educationalContentViewModel.getEducationalContentGoal(),
                sheetState = sheetState,
                animatedHide = {
                    sheetScope.launch { sheetState.hide() }.invokeOnCompletion {
                        // invokeOnCompletion runs whether the hide job completes or is cancelled,
                        // so the flag is cleared in both cases and the sheet leaves composition
                        // only after the animation ends.
                        educationalContentViewModel.onDialogShow(false)
                    }
                },
                hide = {
                    sheetScope.launch { sheetState.hide() }.invokeOnCompletion {
                        // Same reset as the animated path; both callbacks hide the sheet and then
                        // clear the flag.
                        educationalContentViewModel.onDialogShow(false)
                    }
                },
            )
        }

        // isScrollable is false, so any scrolling of long content is left to the template's own
        // layout.
        CustomScreenTemplate(
            modifier = Modifier.background(theme_light_background_primary),
            navigationIcon = { ScreenBackIcon() },
            onBackClick = { educationalContentViewModel.navigateToBack(navController) },
            content = {
                if (isLoaded) {
                    // Header and body are drawn only after loading, because their getters read the
                    // loaded content.
                    HeaderContent(educationalContentViewModel)
                    Content(educationalContentViewModel)
                }
            },
            bottomBar = {
                if (isLoaded) {
                    // Footer padded 16dp on every side, with buttons anchored top-start inside the
                    // box.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        FooterContent(educationalContentViewModel, navController)
                    }
                }
            },
            title = {
                if (isLoaded && educationalContentViewModel.prescriptionViewOriginIsScheduled()) {
                    // Progress counter, shown only when the screen was opened from a scheduled
                    // origin. The index and the total fill the string's two format arguments; for
                    // example, 2 and 5 give the second of five items.
                    Text(
                        text = stringResource(
                            R.string.educationalContentView_title,
                            educationalContentViewModel.getOriginalContentIndex(),
                            educationalContentViewModel.getTotalEducationalContents()
                        ),
                        color = theme_light_text_dark,
                        style = robotoTypography.bodySmall
                    )
                }
            },
            topBar = {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.click_zone))
                        .clickable {
                            // Opens the goal sheet
                            sheetScope.launch {
                                // The flag is set first so the sheet enters composition, then
                                // show() animates it open and suspends until the animation
                                // finishes.
                                educationalContentViewModel.onDialogShow(true)
                                sheetState.show()
                            }
                        },
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_info),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.size_l)),
                        tint = theme_light_background_tertiary
                    )
                }
            },
            isScrollable = false)
    }

}

/**
 * Title above the thema line, both in headlineSmall. The thema uses the disabled colour to set it
 * apart, and each line is followed by a small gap.
 */
@Composable
fun HeaderContent(model: EducationalContentViewModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = model.getEducationalContentTitle(),
            color = theme_light_text_dark,
            style = robotoTypography.headlineSmall
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
        Text(
            text = model.getEducationalContentThema(),
            color = theme_light_background_disable,
            style = robotoTypography.headlineSmall
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
    }
}

/**
 * Image on top, then the HTML description, each followed by a small vertical gap.
 */
@Composable
fun Content(model: EducationalContentViewModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed 328×227dp box cropped to fill. If loading the image fails, the warning drawable is
        // shown instead.
        AsyncImage(
            model = model.getEducationalContentImage(),
            contentDescription = null,
            modifier = Modifier.size(width = 328.dp, height = 227.dp),
            error = painterResource(id = R.drawable.ic_warning_educational_plan),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))

        // A lineHeight of 1.5 is a multiplier, so each line takes one and a half times the font's
        // natural line height.
        HtmlText(
            html = model.getEducationalContentDescription(),
            modifier = Modifier.fillMaxWidth(),
            color = theme_light_text_primary,
            fontSize = robotoTypography.bodySmall.fontSize,
            lineHeight = 1.5f
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
    }
}

/**
 * Optional "next" caption above a row of up to three buttons, each shown based on a separate view
 * model check.
 */
@Composable
private fun FooterContent(model: EducationalContentViewModel, navController: NavController) {
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Drawn only when the view model returns a non-null next title. Only the label and its
        // trailing space use the link colour; the title itself uses the Text colour.
        model.getNextEducationalContentTitle()?.let { nextTitle ->
            val annotatedText = buildAnnotatedString {
                withStyle(style = SpanStyle(color = theme_light_text_link)) {
                    append(stringResource(R.string.educationalContentView_nextTitle))
                    append(" ")
                }
                append(nextTitle)
            }

            Text(
                text = annotatedText,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = theme_light_text_dark,
                style = bodyRegular
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
        }

        // Every visible button has weight 1f, so they share the row width equally. With previous
        // and next both shown, each takes half of what remains after the spacer.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The spacer belongs to the previous button, so it appears only when that button does.
            if (model.existsPreviousEducationalContent()) {
                ProgressFillButton(
                    modifier = Modifier.weight(1f),
                    label = context.getString(R.string.previous),
                    containerColor = Color.Transparent,
                    progressCircularColor = theme_light_text_link,
                    isForward = false,
                    strokeWidthDefault = dimensionResource(R.dimen.stroke_s),
                    outlineBoxBorderFocusedColor = Color.Transparent,
                    outlineDefaultBorderColor = theme_light_text_link,
                    enabled = true,
                    borderFocusedBoxColor = Color.Transparent,
                    containerColorOutlineBox = Color.Transparent,
                    isFilled = false,
                    onClick = { model.navigateToPreviousEducationalContent() },
                    appearSnackbar = model.contentIsViewed(),
                    progressDuration = 5000
                )
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_s)))
            }

            // The conditions are checked separately, so the previous button can sit next to either
            // next or close.
            if (model.existsNextEducationalContent()) {
                ProgressFillButton(
                    modifier = Modifier.weight(1f),
                    label = context.getString(R.string.next),
                    containerColor = Color.Transparent,
                    progressCircularColor = theme_light_text_white,
                    isForward = true,
                    outlineBoxBorderFocusedColor = Color.Transparent,
                    outlineDefaultBorderColor = theme_light_text_link,
                    enabled = true,
                    borderFocusedBoxColor = Color.Transparent,
                    containerColorOutlineBox = theme_light_text_link,
                    isFilled = true,
                    onClick = { model.navigateToNextEducationalContent() },
                    appearSnackbar = model.contentIsViewed(),
                    progressDuration = 5000
                )
            }

            // Close is the only button that passes navController, which lets the view model leave
            // the flow instead of switching content.
            if (model.isLastEducationalContent()) {
                ProgressFillButton(
                    modifier = Modifier.weight(1f),
                    label = context.getString(R.string.close),
                    containerColor = Color.Transparent,
                    progressCircularColor = theme_light_text_white,
                    outlineBoxBorderFocusedColor = Color.Transparent,
                    outlineDefaultBorderColor = theme_light_text_link,
                    enabled = true,
                    borderFocusedBoxColor = Color.Transparent,
                    containerColorOutlineBox = theme_light_text_link,
                    isFilled = true,
                    onClick = { model.exitContent(navController) },
                    appearSnackbar = model.contentIsViewed(),
                    progressDuration = 5000
                )
            }
        }
    }
}

/**
 * Parses the html string with HtmlCompat and shows it in a TextView. The factory runs once, so
 * color, fontSize and lineHeight are fixed at creation; update runs on every recomposition, so
 * only html changes are applied afterwards.
 */
@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    color: Color,
    fontSize: TextUnit,
    lineHeight: Float = 1.2f, // Multiplicador de espaçamento
) {
    val context = LocalContext.current
    AndroidView(
        factory = {
            TextView(context).apply {
                // Extra spacing of 0 plus a multiplier: 1.2 means 1.2 times the font's line
                // height.
                setLineSpacing(0f, lineHeight)
                setTextColor(color.toArgb())
                // setTextSize(Float) treats its argument as sp, so only the TextUnit's number is
                // used; 12.sp becomes 12sp.
                setTextSize(fontSize.value)
                typeface = this.typeface
                // Scrollbars, overscroll glow, focus and the movement method are turned off, so
                // the view acts as static text inside the surrounding Compose layout.
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
                overScrollMode = View.OVER_SCROLL_NEVER
                isFocusable = false
                isFocusableInTouchMode = false
                movementMethod = null
            }
        },
        modifier = modifier,
        update = {
            it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    )
}
