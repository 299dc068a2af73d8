/*
 * Turns message text into a flat list of MdBlock values in one pass over its lines. Paragraph
 * lines are buffered and written out as one block by flush() whenever a blank line or another
 * block type starts, and once more at the end. Handlers that read several lines move the index
 * themselves and use continue to skip the shared increment; the others rely on it.
 */
package com.welvetec.android.ui

/**
 * One to six hashes and then whitespace; '#title' with no space stays paragraph text.
 */
private val headingPattern = Regex("^(#{1,6})\\s+(.*)$")
private val bulletPattern = Regex("^\\s*[-*+]\\s+(.*)$")
/**
 * Matches only a line holding nothing but one image; a URL containing spaces does not match.
 */
private val imagePattern = Regex("^!\\[([^]]*)]\\(([^)\\s]+)\\)$")
private val tableSeparatorPattern = Regex("^\\|?\\s*:?-+:?\\s*(\\|\\s*:?-+:?\\s*)*\\|?$")

/**
 * Outer pipes are optional: '| a | b |' and 'a | b' both give [a, b].
 */
private fun tableCells(line: String): List<String> = line.trim().removePrefix("|").removeSuffix("|").split('|').map { it.trim() }

/** Splits message text into markdown blocks: headings, paragraphs, lists, quotes, fenced code, images, tables. */
fun parseMarkdown(text: String): List<MdBlock> {
    val lines = text.replace("\r\n", "\n").split('\n')
    val blocks = mutableListOf<MdBlock>()
    val paragraph = mutableListOf<String>()
    fun flush() {
        // Lines of one paragraph are joined with spaces, so single line breaks in the source are
        // lost.
        if (paragraph.isNotEmpty()) blocks += MdBlock.Paragraph(paragraph.joinToString(" "))
        paragraph.clear()
    }
    var i = 0
    while (i < lines.size) {
        val line = lines[i]
        val trimmed = line.trim()
        when {
            trimmed.startsWith("```") -> {
                flush()
                val lang = trimmed.removePrefix("```").trim().ifEmpty { null }
                val code = mutableListOf<String>()
                i++
                while (i < lines.size && !lines[i].trim().startsWith("```")) code += lines[i++]
                blocks += MdBlock.CodeBlock(lang, code.joinToString("\n"))
            }
            trimmed.isEmpty() -> flush()
            headingPattern.matches(trimmed) -> {
                flush()
                val match = headingPattern.find(trimmed)!!
                blocks += MdBlock.Heading(match.groupValues[1].length, match.groupValues[2].trim())
            }
            imagePattern.matches(trimmed) -> {
                flush()
                val match = imagePattern.find(trimmed)!!
                blocks += MdBlock.Image(match.groupValues[1], match.groupValues[2])
            }
            trimmed.startsWith(">") -> {
                flush()
                val quote = mutableListOf<String>()
                // Consecutive quote lines become one block joined by newlines, each with its first
                // '>' and the surrounding spaces removed.
                while (i < lines.size && lines[i].trim().startsWith(">")) quote += lines[i++].trim().removePrefix(">").trim()
                blocks += MdBlock.Quote(quote.joinToString("\n"))
                continue
            }
            // Tested on the raw line because the pattern allows leading indentation; headings and
            // images are tried first, so those lines never become bullets.
            bulletPattern.matches(line) -> {
                flush()
                val items = mutableListOf<String>()
                while (i < lines.size && bulletPattern.matches(lines[i])) items += bulletPattern.find(lines[i++])!!.groupValues[1].trim()
                blocks += MdBlock.BulletList(items)
                continue
            }
            // A table needs a pipe line followed directly by a separator row such as '|---|:--:|';
            // without one, the pipe line is paragraph text.
            trimmed.startsWith("|") && i + 1 < lines.size && tableSeparatorPattern.matches(lines[i + 1].trim()) -> {
                flush()
                val headers = tableCells(trimmed)
                // Skips both the header row and the separator row; rows then run until the first
                // line that does not start with a pipe.
                i += 2
                val rows = mutableListOf<List<String>>()
                while (i < lines.size && lines[i].trim().startsWith("|")) rows += tableCells(lines[i++])
                blocks += MdBlock.Table(headers, rows)
                continue
            }
            else -> paragraph += trimmed
        }
        i++
    }
    flush()
    return blocks
}
