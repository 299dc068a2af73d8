/*
 * Adapts viewModel.killJob into a one-argument function object that receives a GatewayJob.
 */
package com.welvetec.android.ui

import com.welvetec.android.mobile.GatewayJob

internal class KillJobReference(private val viewModel: MobileGatewayViewModel) :
    Function1<GatewayJob, Unit> {
    override fun invoke(job: GatewayJob) = viewModel.killJob(job)
}
