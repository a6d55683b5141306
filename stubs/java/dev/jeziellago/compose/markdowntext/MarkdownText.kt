// Stand-in for compose-markdown (dev.jeziellago.compose.markdowntext, not served): shows the
// markdown source as a Compose Text with plain formatting: "#" headings bold and larger,
// **bold**, *italic*, `code` in monospace, "- " / "* " list items as bullets.
package dev.jeziellago.compose.markdowntext

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em

@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
) {
    val text = remember(markdown) { markdownToAnnotated(markdown) }
    Text(text = text, modifier = modifier, style = style)
}

private val inline = Regex("""\*\*(.+?)\*\*|`(.+?)`|\*(.+?)\*""")

/**
 * Only headings, bold, italic, inline code and bullet items are styled here. Links, numbered
 * lists, block quotes and code fences stay as literal markdown text, unlike the library, which
 * renders them.
 */
internal fun markdownToAnnotated(markdown: String): AnnotatedString = buildAnnotatedString {
    markdown.lines().forEachIndexed { i, raw ->
        if (i > 0) append('\n')
        val heading = Regex("^(#{1,6})\\s+(.*)$").find(raw)
        when {
            heading != null -> {
                val level = heading.groupValues[1].length
                pushStyle(SpanStyle(fontWeight = FontWeight.Bold, fontSize = (1.6f - level * 0.1f).em))
                appendInline(heading.groupValues[2])
                pop()
            }
            raw.trimStart().startsWith("- ") || raw.trimStart().startsWith("* ") -> {
                append("• ")
                appendInline(raw.trimStart().substring(2))
            }
            else -> appendInline(raw)
        }
    }
}

private fun AnnotatedString.Builder.appendInline(line: String) {
    var last = 0
    for (m in inline.findAll(line)) {
        append(line.substring(last, m.range.first))
        val (bold, code, italic) = m.destructured
        when {
            bold.isNotEmpty() -> { pushStyle(SpanStyle(fontWeight = FontWeight.Bold)); append(bold); pop() }
            code.isNotEmpty() -> { pushStyle(SpanStyle(fontFamily = FontFamily.Monospace)); append(code); pop() }
            else -> { pushStyle(SpanStyle(fontStyle = FontStyle.Italic)); append(italic); pop() }
        }
        last = m.range.last + 1
    }
    append(line.substring(last))
}
