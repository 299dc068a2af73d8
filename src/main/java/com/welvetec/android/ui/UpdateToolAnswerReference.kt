/*
 * Wraps viewModel.updateToolAnswer as a two-string function object taking a tool id, then the
 * answer text.
 */
package com.welvetec.android.ui

internal class UpdateToolAnswerReference(private val viewModel: MobileGatewayViewModel) :
    Function2<String, String, Unit> {
    override fun invoke(toolId: String, answer: String) =
        viewModel.updateToolAnswer(toolId, answer)
}
