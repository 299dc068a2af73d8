/*
 * Forwards a skill id to viewModel.toggleSkill as a function object.
 */
package com.welvetec.android.ui

internal class ToggleSkillReference(private val viewModel: MobileGatewayViewModel) :
    Function1<String, Unit> {
    override fun invoke(skillId: String) = viewModel.toggleSkill(skillId)
}
