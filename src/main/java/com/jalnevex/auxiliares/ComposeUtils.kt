/*
 * Renders an HTML string in Compose through a classic TextView, justified word by word and drawn
 * in the app's regular text color. The factory builds the view once, while update parses the html
 * again in legacy mode on each recomposition.
 */
package com.jalnevex.auxiliares

import android.content.Context
import android.text.Layout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.jalnevex.buencamino.R

@Composable
fun HtmlText(
    context: Context,
    modifier: Modifier = Modifier,
    html: String
) {
    AndroidView(
        factory = { ctx ->
            TextView(ctx).apply {
                // Inter-word justification stretches the spacing so each full line reaches both
                // edges.
                justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                setTextColor(ContextCompat.getColor(ctx, R.color.text_color_regular))
            }
        },
        modifier = modifier,
        update = { view ->
            view.text= HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    )
}
