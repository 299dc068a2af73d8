/*
 * Shows one session: a header, three tabs, a composer pinned below them and a bottom sheet for
 * picking capabilities. `SessionDetailScreen` narrows the shared UI state to the selected session
 * and passes that copy to the tab items and to `Composer`. `Composer` sets which picker is open
 * through `onOpenPicker`, and `SessionDetailScreen` then shows `CapabilityPicker` until it is
 * dismissed. Every user action goes to `MobileGatewayViewModel`, and the screen redraws from the
 * state that comes back.
 */
package com.welvetec.android.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welvetec.android.R
import com.welvetec.android.mobile.GatewayCapability
import com.welvetec.android.mobile.GatewayMessage

/** One session: conversation, actions and changes tabs, and the composer with its capability pickers. */
@Composable
fun SessionDetailScreen(state: MobileGatewayUiState, viewModel: MobileGatewayViewModel) {
    val singletons = ComposableSingletonsSessionDetailScreen
    val session = state.selectedSession
    val sessionId = state.selectedSessionId
    // Only these six lists are narrowed to the selected session; agents, attachments, capabilities
    // and messageText pass through whole. With no session selected, only items whose sessionId is
    // null survive.
    val scoped = state.copy(
        messages = state.messages.filter { it.sessionId == sessionId },
        pendingTools = state.pendingTools.filter { it.sessionId == sessionId },
        patchProposals = state.patchProposals.filter { it.sessionId == sessionId },
        jobs = state.jobs.filter { it.sessionId == sessionId },
        queuedMessages = state.queuedMessages.filter { it.sessionId == sessionId },
        worktreeFiles = state.worktreeFiles.filter { it.sessionId == sessionId },
    )
    // Comparing with true makes a missing session count as not responding.
    val isResponding = session?.isResponding == true
    val isConnected = state.status == ConnectionStatus.Connected
    // The tab index is saved across recreation; 0 is Conversation, 1 is Actions, and any other
    // value shows Changes.
    var tab by rememberSaveable { mutableStateOf(0) }
    // Plain remember, not rememberSaveable, so an open picker is not restored after the activity
    // is recreated.
    var pickerKind by remember { mutableStateOf<CapabilityPickerKind?>(null) }
    // GetContent returns a null Uri when the user cancels, and then no attachment is added.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(viewModel::addAttachment) }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { viewModel.openScreen(Screen.Home) }, content = singletons.backIcon)
            Text(session?.title ?: stringResource(R.string.session_detail_title), Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            IconButton(onClick = { viewModel.openScreen(Screen.Scanner) }, content = singletons.scanQrIcon)
        }
        state.errorMessage?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.error) }
        TabRow(selectedTabIndex = tab) {
            // The order of these labels must match the index branches of the when below, or a tab
            // would show another tab's content.
            listOf(R.string.session_detail_tab_conversation, R.string.session_detail_tab_actions, R.string.session_detail_tab_changes)
                .forEachIndexed { index, label -> Tab(selected = tab == index, onClick = { tab = index }, text = { Text(stringResource(label)) }) }
        }
        // weight(1f) gives the list all height left over, which keeps the composer below it on
        // screen.
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            when (tab) {
                0 -> {
                    val messages: List<Any?> = scoped.messages
                    // An empty list shows a placeholder row, and the items call below then adds
                    // zero rows.
                    if (messages.isEmpty()) item(content = singletons.conversationEmpty)
                    val itemKey = ItemKey({ (it as GatewayMessage).id }, messages)
                    // Each row is keyed by its message id, falling back to the row index when
                    // itemKey returns null.
                    items(messages.size, key = { itemKey(it) ?: it }, contentType = ContentTypeKey(NullItemKey, messages)) { index ->
                        with(ConversationItem(messages)) { Content(index) }
                    }
                    item(content = singletons.conversationEndSpacer)
                }
                1 -> {
                    // The summary row is always first on this tab, even when nothing waits.
                    item(content = SessionActivitySummaryItem(isResponding, scoped))
                    // The empty text needs all three lists empty; the queue card and the command
                    // list can still follow it.
                    if (scoped.pendingTools.isEmpty() && scoped.patchProposals.isEmpty() && scoped.jobs.isEmpty()) {
                        item(content = singletons.actionsEmpty)
                    }
                    // One approval card holds both pending tools and patch proposals.
                    if (scoped.pendingTools.isNotEmpty() || scoped.patchProposals.isNotEmpty()) item(content = ApprovalCardItem(scoped, viewModel))
                    if (scoped.jobs.isNotEmpty()) item(content = JobsCardItem(scoped, viewModel))
                    if (scoped.agents.isNotEmpty()) item { with(QueueCardItem(scoped, viewModel)) { Content() } }
                    // The command status list is added on every pass through this tab, whatever
                    // the lists hold.
                    item { CommandStatusList(scoped) }
                }
                else -> {
                    if (scoped.worktreeFiles.isEmpty()) item(content = singletons.changesEmpty)
                    else item { with(WorktreeCardItem(scoped, viewModel)) { Content() } }
                }
            }
        }
        Composer(scoped, viewModel, isResponding, isConnected, onAddImage = { pickImage.launch("image/*") }, onOpenPicker = { pickerKind = it })
    }
    // The sheet is drawn outside the Column and only while pickerKind is set; onDismiss clears it.
    // It gets the whole state because capabilities and selections are not per session.
    pickerKind?.let { kind -> CapabilityPicker(kind, state, viewModel, onDismiss = { pickerKind = null }) }
}

@Composable
private fun Composer(
    scoped: MobileGatewayUiState,
    viewModel: MobileGatewayViewModel,
    isResponding: Boolean,
    isConnected: Boolean,
    onAddImage: () -> Unit,
    onOpenPicker: (CapabilityPickerKind) -> Unit,
) {
    val singletons = ComposableSingletonsSessionDetailScreen
    // Keyed on viewModel, these callback objects survive recomposition and are rebuilt only when a
    // different view model is passed.
    val sendQueuedNow = remember(viewModel) { SendQueuedNowReference(viewModel) }
    val removeQueued = remember(viewModel) { RemoveQueuedMessageReference(viewModel) }
    val clearQueue = remember(viewModel) { ClearQueueReference(viewModel) }
    val removeAttachment = remember(viewModel) { RemoveAttachmentReference(viewModel) }
    Column(Modifier.fillMaxWidth()) {
        // One row per queued message of this session, each of which can be sent at once or
        // dropped.
        scoped.queuedMessages.forEach { queued ->
            Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(queued.text, Modifier.weight(1f), maxLines = 1)
                TextButton(onClick = { sendQueuedNow(queued) }) { Text(stringResource(R.string.send_now_button)) }
                TextButton(onClick = { removeQueued(queued) }) { Text(stringResource(R.string.remove_queue_button)) }
            }
        }
        if (scoped.queuedMessages.isNotEmpty()) {
            TextButton(onClick = clearQueue, Modifier.padding(horizontal = 8.dp)) { Text(stringResource(R.string.clear_queue_button)) }
        }
        scoped.attachments.forEach { uri ->
            Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(uri.lastPathSegment ?: uri.toString(), Modifier.weight(1f), maxLines = 1)
                IconButton(onClick = { removeAttachment(uri) }, content = singletons.removeAttachmentIcon)
            }
        }
        LazyRow {
            // Each chip opens its picker by passing its kind to onOpenPicker, which sets
            // pickerKind in the caller.
            item { with(ApprovalControlItem(scoped, onOpenPicker)) { invoke() } }
            item { with(ProviderControlItem(scoped, onOpenPicker)) { invoke() } }
            item { with(ModelControlItem(scoped, onOpenPicker)) { invoke() } }
            item { with(SkillsControlItem(scoped, onOpenPicker)) { invoke() } }
            item { with(ExpertsControlItem(scoped, onOpenPicker)) { invoke() } }
            item { with(PluginsControlItem(scoped, onOpenPicker)) { invoke() } }
        }
        if (isResponding) Text(stringResource(R.string.composer_responding_hint), Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.bodySmall)
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onAddImage, enabled = isConnected) { MessageInputBarLeadingIcon(isConnected)() }
            // Offline is tested first, so a session that is disconnected while responding still
            // shows the offline placeholder.
            val placeholder = stringResource(
                when {
                    !isConnected -> R.string.composer_placeholder_offline
                    isResponding -> R.string.composer_placeholder_queue
                    else -> R.string.composer_placeholder
                },
            )
            Row(Modifier.weight(1f)) { MessageInputBarTextField(scoped, placeholder, viewModel::updateMessageText)() }
            // While responding, the main button stops the turn, so this button is the only way to
            // hand the typed text to sendMessage.
            if (isResponding && scoped.messageText.isNotBlank()) {
                TextButton(onClick = viewModel::sendMessage) { Text(stringResource(R.string.composer_queue_button)) }
            }
            // The one button switches between stop and send by isResponding and is disabled
            // whenever the link is not connected.
            IconButton(onClick = if (isResponding) viewModel::stopTurn else viewModel::sendMessage, enabled = isConnected) {
                MessageInputBarIcon(isResponding)()
            }
        }
    }
}

@Composable
private fun CapabilityPicker(kind: CapabilityPickerKind, state: MobileGatewayUiState, viewModel: MobileGatewayViewModel, onDismiss: () -> Unit) {
    val singletons = ComposableSingletonsSessionDetailScreen
    val caps = state.capabilities
    // A local extension that turns gateway capabilities into picker rows, keeping each one's
    // active flag.
    fun List<GatewayCapability>.options() = map { MobileCapabilityOption(it.id, it.title, it.subtitle, it.isActive) }
    // Approval rows use the enum name as their id, which is why the selected id below is
    // `approvalMode.name`.
    val approvalOptions = ApprovalMode.entries.map { MobileCapabilityOption(it.name, stringResource(it.labelRes())) }
    // Each kind yields its title, its rows and its selected ids; the single-choice kinds wrap
    // their one id in a set so every kind is compared the same way.
    val (title, options, selectedIds) = when (kind) {
        CapabilityPickerKind.Approval -> Triple(R.string.composer_review_title, approvalOptions, setOf(state.approvalMode.name))
        CapabilityPickerKind.Provider -> Triple(R.string.composer_provider_title, caps.providers.options(), setOf(state.selectedProviderId))
        CapabilityPickerKind.Model -> Triple(R.string.composer_model_title, caps.models.options(), setOf(state.selectedModelId))
        CapabilityPickerKind.Skills -> Triple(R.string.composer_skills_title, caps.skills.options(), state.selectedSkillIds)
        CapabilityPickerKind.Experts -> Triple(R.string.composer_expert_title, caps.experts.options(), state.selectedExpertIds)
        CapabilityPickerKind.Plugins -> Triple(R.string.composer_plugins_title, caps.plugins.options(), state.selectedPluginIds)
    }
    // Only these three kinds toggle rows and leave the sheet open; choosing an approval, provider
    // or model closes it.
    val multiSelect = kind == CapabilityPickerKind.Skills || kind == CapabilityPickerKind.Experts || kind == CapabilityPickerKind.Plugins
    // Every handler is remembered per view model, so the item content below gets the same
    // instances on recomposition.
    val onApprovalModeChange = remember(viewModel) { UpdateApprovalModeReference(viewModel) }
    val onProviderSelected = remember(viewModel) { SelectProviderReference(viewModel) }
    val onModelSelected = remember(viewModel) { SelectModelReference(viewModel) }
    val onSkillToggle = remember(viewModel) { ToggleSkillReference(viewModel) }
    val onExpertToggle = remember(viewModel) { viewModel::toggleExpert }
    val onPluginToggle = remember(viewModel) { viewModel::togglePlugin }
    ModalBottomSheet(onDismissRequest = onDismiss, dragHandle = singletons.dragHandle) {
        Text(stringResource(title), Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleMedium)
        // With no options, only this notice shows; the list below still composes, but with zero
        // rows.
        if (options.isEmpty()) Text(stringResource(R.string.composer_capability_empty), Modifier.padding(16.dp))
        LazyColumn {
            // Rows are keyed by option id, so two options with the same id would break the
            // LazyColumn.
            items(
                count = options.size,
                key = ItemKeyFunction({ (it as MobileCapabilityOption).id }, options),
                contentType = ItemContentTypeFunction(DefaultItemKey, options),
            ) { index ->
                CapabilityOptionItemContent(
                    options, selectedIds, multiSelect, kind, onApprovalModeChange, onDismiss, onProviderSelected,
                    onModelSelected, onSkillToggle, onExpertToggle, onPluginToggle,
                )(this, index)
            }
        }
        // Done only dismisses; each choice has already been applied when its row was tapped.
        TextButton(onClick = onDismiss, Modifier.padding(8.dp), content = singletons.doneLabel)
    }
}
