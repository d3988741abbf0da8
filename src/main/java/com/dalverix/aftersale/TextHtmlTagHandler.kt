/*
 * Applies inline styles from a custom text tag's style attribute while Html parses markup: color
 * becomes a ForegroundColorSpan and font-size becomes an AbsoluteSizeSpan in dp. Once an opening
 * html tag reaches handleTag, this handler installs itself as the XMLReader's content handler and
 * forwards every SAX event to the handler it replaced. That lets startElement keep the text tag's
 * attributes, which handleTag never receives. The opening text tag turns those attributes into
 * pending spans and records the output length, and the closing tag applies the spans from that
 * offset to the end.
 */
package com.dalverix.aftersale

import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan

import java.util.regex.Pattern

import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import org.xml.sax.XMLReader

class TextHtmlTagHandler : Html.TagHandler, ContentHandler {

    /**
     * Captured on the first handleTag call and restored when html closes; every SAX callback is
     * forwarded to it so normal conversion continues.
     */
    private var originalContentHandler: ContentHandler? = null
    /**
     * Attributes of the latest text element, stored in startElement before forwarding so the
     * handleTag call that forwarding triggers can read them; nulled when the tag closes.
     */
    private var textAttributes: Attributes? = null
    /**
     * Output length when the current text tag opened, used as the start offset of its spans; 0
     * when no attributes were stored.
     */
    private var tagWhere = 0

    /**
     * Styles parsed from the style attribute of the current text tag
     */
    private val spans: ArrayList<CharacterStyle> = arrayListOf()

    /**
     * Each pattern is compiled on first use by its getter below and then reused.
     */
    private var mFontColorPattern: Pattern? = null
    private var mFontSizePattern: Pattern? = null
    private var mFontFamilyPattern: Pattern? = null

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (originalContentHandler == null) {
            originalContentHandler = xmlReader.contentHandler
        }

        if (tag.equals("html", true)) {
            if (opening) {
                xmlReader.contentHandler = this
            } else {
                xmlReader.contentHandler = this.originalContentHandler
            }
        } else if (tag.equals("text", true)) {
            if (opening) {
                tagWhere = startTextStyle(output, textAttributes)
            } else {
                textAttributes = null
                endTextStyle(output)
            }
        }
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        originalContentHandler?.endElement(uri, localName, qName)
    }

    override fun processingInstruction(target: String, data: String) {
        originalContentHandler?.processingInstruction(target, data)
    }

    override fun startPrefixMapping(prefix: String, uri: String) {
        originalContentHandler?.startPrefixMapping(prefix, uri)
    }

    override fun ignorableWhitespace(ch: CharArray, start: Int, length: Int) {
        originalContentHandler?.ignorableWhitespace(ch, start, length)

    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        originalContentHandler?.characters(ch, start, length)
    }

    override fun endDocument() {
        originalContentHandler?.endDocument()
    }

    override fun startElement(uri: String, localName: String, qName: String, atts: Attributes) {
        if (localName.equals("text", true)) {
            textAttributes = atts
        }
        originalContentHandler?.startElement(uri, localName, qName, atts)
    }

    /**
     * Splits style on ';' and tests each piece for color first, then font-size, so "color:#ff0000;
     * font-size:14px" adds a ForegroundColorSpan and AbsoluteSizeSpan(14, true). A piece whose
     * value fails to parse, such as "font-size:14.5px" or an unknown color name, is skipped
     * without affecting the others.
     */
    private fun startTextStyle(text: Editable?, attrs: Attributes?): Int {
        if (attrs == null) {
            return 0
        }

        val style = attrs.getValue("style") ?: ""
        if (style.isNotEmpty()) {
            val splits = style.split(";")
            splits.forEach { split ->
                try {
                    if (split.isNotEmpty()) {
                        // 颜色
                        val colorMatcher = getFontColorPattern()?.matcher(split)
                        if (colorMatcher != null && colorMatcher.find()) {
                            val color = colorMatcher.group(1)
                            spans.add(ForegroundColorSpan(Color.parseColor(color)))
                        } else {
                            // 字号
                            val sizeMatcher = getFontSizePattern()?.matcher(split)
                            if (sizeMatcher != null && sizeMatcher.find()) {
                                var size = sizeMatcher.group(1)
                                // be sure that using dp
                                if (size.contains("px")) {
                                    size = size.removeSuffix("px")
                                }
                                spans.add(AbsoluteSizeSpan(size.toInt(), true))
                            } else {
                                // 字体
                                val familyMatcher = getFontFamilyPattern()?.matcher(split)
                                familyMatcher?.find()
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }

        return text?.length ?: 0
    }

    private fun endTextStyle(text: Editable?) {
        if (text == null || text.toString().isEmpty()) {
            return
        }

        if (spans.isEmpty()) {
            return
        }

        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start offset take the style, but not
        // text appended after the end.
        val len = text.length
        spans.forEach { it ->
            text.setSpan(it, tagWhere, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Cleared so the next text tag starts with no pending spans.
        spans.clear()
    }


    override fun skippedEntity(name: String) {
        originalContentHandler?.skippedEntity(name)
    }

    override fun setDocumentLocator(locator: Locator) {
        originalContentHandler?.setDocumentLocator(locator)
    }

    override fun endPrefixMapping(prefix: String) {
        originalContentHandler?.endPrefixMapping(prefix)
    }

    override fun startDocument() {
        originalContentHandler?.startDocument()
    }

    private fun getFontColorPattern(): Pattern? {
        if (mFontColorPattern == null) {
            mFontColorPattern = Pattern.compile("(?:\\s+|\\A)color\\s*:\\s*(\\S*)\\b")
        }
        return mFontColorPattern
    }

    private fun getFontSizePattern(): Pattern? {
        if (mFontSizePattern == null) {
            mFontSizePattern = Pattern.compile("(?:\\s+|\\A)font-size\\s*:\\s*(\\S*)\\b")
        }
        return mFontSizePattern
    }

    private fun getFontFamilyPattern(): Pattern? {
        if (mFontFamilyPattern == null) {
            mFontFamilyPattern = Pattern.compile("(?:\\s+|\\A)font-family\\s*:\\s*(\\S*)\\b")
        }
        return mFontFamilyPattern
    }
}
