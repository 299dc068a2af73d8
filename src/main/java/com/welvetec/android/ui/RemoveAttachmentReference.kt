/*
 * Forwards a Uri to viewModel.removeAttachment through a one-argument function object.
 */
package com.welvetec.android.ui

import android.net.Uri

internal class RemoveAttachmentReference(private val viewModel: MobileGatewayViewModel) :
    Function1<Uri, Unit> {
    override fun invoke(uri: Uri) = viewModel.removeAttachment(uri)
}
