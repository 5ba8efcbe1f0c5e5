/*
 * Shows one general-information screen whose content comes from InfoGeneralViewModel, which
 * onCreate asks to load. The Compose UI reads two view-model states: the current info item, shown
 * as an optional header image, a title bar, HTML body text and link buttons, and a list of
 * options, shown as tappable cards. A spinner appears while the current item is still null.
 * Tapping a card passes its index to the view model, and Back either closes the screen or asks the
 * view model to change the option, depending on whether options is null. The context locale and
 * the app-wide activity reference are set from shared settings as the activity attaches, resumes
 * and pauses.
 */
package com.jalnevex.pantalla.info_general

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.jalnevex.BuenCaminoApplication
import com.jalnevex.auxiliares.HtmlText
import com.jalnevex.buencamino.R
import com.jalnevex.comun.DatosComunes
import com.jalnevex.comun.Parametros
import com.jalnevex.pantalla.viajes_organizados.InfoGeneralViewModel
import com.google.android.play.core.splitcompat.SplitCompat
import java.util.Locale

/**
 * Holds no UI state itself; everything shown is read from the view model, so it survives
 * configuration changes with the view model.
 */
class InfoGeneralActivity : AppCompatActivity() {

    /**
     * Scoped to this activity through viewModels(), so the same instance is returned across
     * recreation and shared by the lifecycle methods and the composable.
     */
    private val mViewModel: InfoGeneralViewModel by viewModels()

    /**
     * Runs before onCreate, so every resource lookup made by the composables already uses the
     * configured language.
     */
    override fun attachBaseContext(base: Context) {
        //asignar el idioma configurado;
        val configuration = Configuration()
        // The Configuration holds only the locale; createConfigurationContext overlays it on the
        // base context's configuration, so other settings such as night mode and density are kept.
        configuration.setLocale(Locale.forLanguageTag(DatosComunes.idIdiomaToLocale(DatosComunes.ID_IDIOMA)))
        // The locale context must be attached through super before SplitCompat is installed,
        // because SplitCompat works on the attached context.
        super.attachBaseContext(base.createConfigurationContext(configuration))
        // Makes resources and code from installed split modules reachable from this activity and
        // its context.
        SplitCompat.installActivity(this)
        SplitCompat.install(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The load is requested both before and after setContent, so the view model receives this
        // activity as context twice during creation.
        mViewModel.loadInfoGeneral(this)

        // The UI is driven only by state flows, so later view-model updates recompose it without
        // further calls from here.
        setContent {
            InfoGeneralActivityContent()
        }

        mViewModel.loadInfoGeneral(this)
    }

    override fun onBackPressed() {
        // When options is non-null, Back behaves normally and closes the activity; when it is
        // null, the call below with no index goes to the view model instead and the activity stays
        // open.
        if (mViewModel.options.value != null) {
            super.onBackPressed()
        } else {
            mViewModel.setInfoGeneralOption()
        }
    }

    /**
     * Member composable so it can reach mViewModel and startActivity directly; recomposes whenever
     * either collected flow emits.
     */
    @Composable
    fun InfoGeneralActivityContent() {

        // collectAsState without an initial value takes the StateFlow's current value, so the
        // first frame already reflects whatever the view model holds.
        val mOpcionMenuInfo = mViewModel.currentInfoItem.collectAsState().value
        val mOptions = mViewModel.options.collectAsState().value
        // The whole screen scrolls as one column, which is why the option list below is a plain
        // Column, not a lazy list.
        val scrollState = rememberScrollState()
        val context = LocalContext.current

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.info_general_background))
                .verticalScroll(scrollState)
                .padding(bottom = dimensionResource(R.dimen.activity_vertical_margin)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Assigned in both branches so the spinner shows exactly when there is no current
            // item.
            val isDataLoaded: Boolean
            if (mOpcionMenuInfo != null) {
                // TextUtils.isEmpty is true for both null and "", so no image slot is reserved
                // unless a URL-like value is present.
                if (!TextUtils.isEmpty(mOpcionMenuInfo.image)) {
                    // Coil loads the image asynchronously; Crop fills the full width and trims
                    // overflow instead of letterboxing.
                    AsyncImage(
                        model = mOpcionMenuInfo.image,
                        contentDescription = mOpcionMenuInfo.image,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Crop
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.fondoMenu))
                        .padding(dimensionResource(R.dimen.activity_vertical_margin)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        mOpcionMenuInfo.title,
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(R.dimen.activity_vertical_margin)),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 25.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }

                // Modifier order matters: the padding is applied before the border and background,
                // so the box is inset from the screen edges and the border sits outside the text
                // area.
                Column(
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.activity_vertical_margin))
                        .padding(horizontal = dimensionResource(R.dimen.activity_vertical_margin))
                        .fillMaxWidth()
                        .shadow(0.1.dp, shape = RectangleShape)
                        .border(1.dp, colorResource(R.color.info_general_box_border))
                        .background(colorResource(R.color.info_general_text_background)),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The body is rendered as HTML through the project's HtmlText helper, with the
                    // activity context passed for it to use.
                    HtmlText(
                        context,
                        Modifier
                            .padding(horizontal = dimensionResource(R.dimen.activity_vertical_margin))
                            .padding(top = dimensionResource(R.dimen.activity_half_vertical_margin)),
                        mOpcionMenuInfo.body
                    )

                    // Botones
                    mOpcionMenuInfo.buttons.forEach { button ->
                        Button(
                            onClick = {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(button.link)
                                startActivity(intent)
                            },
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(R.dimen.activity_vertical_margin))
                                .fillMaxWidth()
                                .padding(bottom = dimensionResource(R.dimen.activity_vertical_margin)),
                            shape = RoundedCornerShape(6.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colorResource(R.color.amarillo)
                            )
                        ) {
                            Text(
                                button.title,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(dimensionResource(R.dimen.activity_half_vertical_margin)),
                                color = colorResource(R.color.fondoMenu),
                                style = TextStyle(
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                ),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

                // Set only after the item's content is emitted; the option cards below render
                // independently of this flag.
                isDataLoaded = true
            } else {
                isDataLoaded = false
            }

            if (!isDataLoaded) {
                CircularProgressIndicator()
            }

            // Options and the current item are independent, so a screen can show the detail, the
            // list, or both at once.
            if (mOptions != null) {
                Column(
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.activity_half_vertical_margin))
                        .padding(horizontal = dimensionResource(R.dimen.activity_vertical_margin)),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The list index, not the option object, is what the view model receives, so
                    // the order of mOptions must match the view model's own list.
                    mOptions.forEachIndexed { index, currentOption ->
                        Card(
                            modifier = Modifier
                                .padding(
                                    vertical = dimensionResource(R.dimen.activity_half_vertical_margin)
                                )
                                .fillMaxWidth()
                                .clickable {
                                    mViewModel.setInfoGeneralOption(index)
                                },
                            shape = RectangleShape,
                            colors = CardDefaults.cardColors(
                                containerColor = colorResource(R.color.info_general_text_background)
                            ),
                            elevation = CardDefaults.cardElevation(
                                defaultElevation = 0.1.dp
                            ),
                            border = BorderStroke(
                                1.dp,
                                colorResource(R.color.info_general_box_border)
                            )
                        ) {
                            // IntrinsicSize.Min makes the row as tall as its tallest child, which
                            // lets the stripe's fillMaxHeight match the text height instead of
                            // collapsing or filling the screen.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(IntrinsicSize.Min)
                                    .padding(end = dimensionResource(R.dimen.activity_half_vertical_margin)),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Keeps the stripe and title together on the left while
                                // SpaceBetween pushes the arrow icon to the right edge.
                                Row(
                                    modifier = Modifier.fillMaxHeight()
                                ) {
                                    // Decorative 6 dp accent stripe along the card's left edge; it
                                    // has no content and relies on the parent's intrinsic height
                                    // for its size.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxHeight()
                                            .width(6.dp)
                                            .clip(RectangleShape)
                                            .background(colorResource(R.color.amarillo))
                                    )

                                    Text(
                                        currentOption.title,
                                        modifier = Modifier
                                            .padding(dimensionResource(R.dimen.activity_vertical_margin)),
                                        color = colorResource(R.color.info_general_text_option),
                                        style = TextStyle(
                                            fontSize = 15.sp,
                                            fontWeight = FontWeight.Normal
                                        )
                                    )
                                }

                                // The fixed 12 dp size keeps the arrow the same size whatever the
                                // drawable's own dimensions are.
                                Icon(
                                    painter = painterResource(R.drawable.flecha_derecha),
                                    contentDescription = "go",
                                    modifier = Modifier
                                        .size(12.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reapplies the stored night-mode setting on every resume, so a change made elsewhere takes
     * effect when returning to this screen.
     */
    override fun onResume() {
        super.onResume()
        val darkMode = Parametros.getDarkMode(this)
        Log.e("TAG", "onResume: darkMode=$darkMode")
        // setDefaultNightMode applies app-wide and can recreate started activities when the mode
        // actually changes.
        AppCompatDelegate.setDefaultNightMode(darkMode)
        // Publishes this activity as the app's current one for code that reaches it through
        // BuenCaminoApplication.
        BuenCaminoApplication.activity = this
    }

    override fun onPause() {
        // Clears the shared reference only if it still points here, so a reference set by another
        // activity that has already resumed is not wiped out.
        if (BuenCaminoApplication.activity === this) BuenCaminoApplication.activity = null
        super.onPause()
    }
}
