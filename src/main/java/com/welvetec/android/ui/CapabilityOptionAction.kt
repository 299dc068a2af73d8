/*
 * Turns a tap on one picker option into the matching callback for the picker kind, so a row can
 * use it as a plain no-argument click handler.
 */
package com.welvetec.android.ui

internal class CapabilityOptionAction(
    private val kind: CapabilityPickerKind,
    private val onApprovalModeChange: (ApprovalMode) -> Unit,
    private val onDismiss: () -> Unit,
    private val onProviderSelected: (String) -> Unit,
    private val option: MobileCapabilityOption,
    private val onModelSelected: (String) -> Unit,
    private val onSkillToggle: (String) -> Unit,
    private val onExpertToggle: (String) -> Unit,
    private val onPluginToggle: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            CapabilityPickerKind.Approval -> {
                // The option id is matched against the enum constant names. If no name matches, no
                // mode change fires, but the sheet still dismisses.
                ApprovalMode.entries.firstOrNull { it.name == option.id }?.let(onApprovalModeChange)
                onDismiss()
            }
            // The single-choice kinds close the sheet right after reporting the choice.
            CapabilityPickerKind.Provider -> {
                onProviderSelected(option.id)
                onDismiss()
            }
            CapabilityPickerKind.Model -> {
                onModelSelected(option.id)
                onDismiss()
            }
            // The multi-choice kinds only toggle the id and leave the sheet open, so several
            // options can be flipped in one visit.
            CapabilityPickerKind.Skills -> onSkillToggle(option.id)
            CapabilityPickerKind.Experts -> onExpertToggle(option.id)
            CapabilityPickerKind.Plugins -> onPluginToggle(option.id)
        }
    }
}
