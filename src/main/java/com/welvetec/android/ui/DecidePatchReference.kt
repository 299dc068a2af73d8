/*
 * Wraps viewModel.decidePatch as a two-argument function object taking a patch proposal and an
 * approval flag.
 */
package com.welvetec.android.ui

import com.welvetec.android.mobile.PatchProposal

internal class DecidePatchReference(private val viewModel: MobileGatewayViewModel) :
    Function2<PatchProposal, Boolean, Unit> {
    override fun invoke(proposal: PatchProposal, approved: Boolean) =
        viewModel.decidePatch(proposal, approved)
}
