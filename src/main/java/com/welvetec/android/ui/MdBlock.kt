/*
 * Models document blocks (headings, bullet lists, quotes, code, images and tables) as data
 * classes; the sealed interface lets a when over them be exhaustive without an else.
 */
package com.welvetec.android.ui

sealed interface MdBlock {
    data class Heading(val level: Int, val text: String) : MdBlock
    data class Paragraph(val text: String) : MdBlock
    data class BulletList(val items: List<String>) : MdBlock
    data class Quote(val text: String) : MdBlock
    data class CodeBlock(val lang: String?, val code: String) : MdBlock
    data class Image(val alt: String, val url: String) : MdBlock
    data class Table(val headers: List<String>, val rows: List<List<String>>) : MdBlock
}
