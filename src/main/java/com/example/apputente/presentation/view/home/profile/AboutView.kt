/*
 * Builds the about screen: fixed Spanish text lines, a glossary heading followed by abbreviation
 * entries, placed inside the shared screen template with a back icon. AboutView hands the template
 * its modifier, icon, back handler, title and content lambdas, and AppInfo renders each line as
 * one Text with the given style and color. The only outside object it touches is the
 * NavController, whose back stack is popped when the back action fires. A preview composable
 * supplies a freshly remembered controller so the screen renders on its own.
 */
package com.example.apputente.presentation.view.home.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_negrita
import com.example.apputente.presentation.view.ui.theme_light_text_primary

@Composable
fun AboutView(navController: NavController) {

    // All layout goes through CustomScreenTemplate; the full-size primary background set here is
    // repeated on the inner column.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary),
        navigationIcon = {
            Icon(
                modifier = Modifier.size(40.dp),
                painter = painterResource(id = R.drawable.icon_arrow_right),
                contentDescription = "Back Icon",
                tint = Color.Black
            )
        },
        onBackClick = {
            // Vuelve a la pantalla anterior
            navController.popBackStack()
        },
        title = ComposableSingletonsAboutView.aboutTitleLambda,
        content = {
            Column(
                modifier = Modifier
                    .background(color = theme_light_background_primary),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                // The heading differs from the entries only by its accent color and a semi-bold
                // copy of titleMedium; every line keeps 8 dp of padding on all sides.
                AppInfo(
                    text = "Diccionario:",
                    color = theme_light_negrita,
                    style = robotoTypography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                    modifier = Modifier.padding(8.dp)
                )

                AppInfo(
                    text = "Diccionario de abreviaturas",
                    color = theme_light_text_primary,
                    style = robotoTypography.bodySmall,
                    modifier = Modifier.padding(8.dp)
                )
                // The trailing newline adds an empty line of height after this entry, separating
                // it from the next; the last entry ends the same way.
                AppInfo(
                    text = "CKD: Enfermedad crónica renal\n",
                    color = theme_light_text_primary,
                    style = robotoTypography.bodyMedium,
                    modifier = Modifier.padding(8.dp)
                )
                AppInfo(
                    text = "ADI: Diálisis Peritoneal Automatizada",
                    color = theme_light_text_primary,
                    style = robotoTypography.bodyMedium,
                    modifier = Modifier.padding(8.dp)
                )
                AppInfo(
                    text = "CAPD: Diálisis Peritoneal Ambulatoria Permanente\n",
                    color = theme_light_text_primary,
                    style = robotoTypography.bodyMedium,
                    modifier = Modifier.padding(8.dp)
                )



            }
        }
    )
}

/**
 * Thin wrapper over Text that falls back to headlineSmall and the primary text color when a caller
 * omits style or color, though every call in AboutView passes both.
 */
@Composable
fun AppInfo(
    text: String,
    style: TextStyle = robotoTypography.headlineSmall,
    color: Color = theme_light_text_primary,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = style
    )
}

/**
 * The new controller has no earlier destination, so the back action has nothing to pop in the
 * preview.
 */
@Preview
@Composable
fun AboutViewPreview() {
    AboutView(rememberNavController())
}
