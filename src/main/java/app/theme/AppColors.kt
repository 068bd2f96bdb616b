package app.theme

import androidx.compose.ui.graphics.Color

/** The brand's first base colour (light text on the app's dark bars). */
val appCIColorBase1 = Color.White
