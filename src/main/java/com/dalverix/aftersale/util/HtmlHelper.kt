/*
 * Parses HTML into a Spanned in legacy mode, passing unknown tags to TextHtmlTagHandler. Input
 * starting with "<text" is wrapped first, e.g. "<text>a</text>" becomes
 * "<html><text>a</text></html>".
 */
package com.dalverix.aftersale.util

import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.dalverix.aftersale.TextHtmlTagHandler

class HtmlHelper {
    companion object {
        fun fromHtml(source: String): Spanned {
            val html = if (source.startsWith("<text")) "<html>${source}</html>" else source
            return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, null, TextHtmlTagHandler())
        }
    }
}
