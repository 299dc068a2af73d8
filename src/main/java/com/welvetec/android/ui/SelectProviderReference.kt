/*
 * Forwards a provider id string to viewModel.selectProvider through a one-argument function
 * object.
 */
package com.welvetec.android.ui

internal class SelectProviderReference(private val viewModel: MobileGatewayViewModel) :
    Function1<String, Unit> {
    override fun invoke(providerId: String) = viewModel.selectProvider(providerId)
}
