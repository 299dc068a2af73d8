/*
 * Holds the gateway state and is where it gets changed: UI calls become JSON commands sent through
 * MobileGatewayClient, and gateway events come back through handleGatewayEvent and are merged into
 * the StateFlow. Paired Macs live in the private macs list and are persisted to SharedPreferences
 * by publishMacs, which also writes the selected name and the manual-disconnect flag, so it has to
 * run after any change to those. connect() runs one coroutine loop that reconnects under
 * ReconnectPolicy until retries run out or the device is revoked. Each sent command stays in a
 * short log until its ack arrives.
 */
package com.welvetec.android.ui

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welvetec.android.R
import com.welvetec.android.mobile.GatewayCapability
import com.welvetec.android.mobile.GatewayEvent
import com.welvetec.android.mobile.GatewayJob
import com.welvetec.android.mobile.GatewayQueuedMessage
import com.welvetec.android.mobile.GatewayWorktreeFile
import com.welvetec.android.mobile.MobileGatewayClient
import com.welvetec.android.mobile.PairingPayload
import com.welvetec.android.mobile.PatchProposal
import com.welvetec.android.mobile.PendingToolApproval
import com.welvetec.android.mobile.ReconnectPolicy
import com.welvetec.android.mobile.mapObjects
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** One paired desktop, as kept on the phone. */
private data class PairedMac(val name: String, val url: String, val token: String, val lastResponse: Long?)

class MobileGatewayViewModel @JvmOverloads constructor(
    application: Application,
    private val client: MobileGatewayClient = MobileGatewayClient(),
) : AndroidViewModel(application) {
    /**
     * A private preferences file holding the JSON list of Macs under "macs", the selected name
     * under "selected" and the manual flag under "manual".
     */
    private val prefs = application.getSharedPreferences("gateway", Context.MODE_PRIVATE)
    private val _state = MutableStateFlow(MobileGatewayUiState())
    val state: StateFlow<MobileGatewayUiState> = _state.asStateFlow()
    /**
     * Property initializers run in declaration order, so prefs is ready here and macs is loaded
     * before init reads it.
     */
    private var macs: List<PairedMac> = loadMacs()
    private var loop: Job? = null
    /**
     * Only ever increases, so ids such as m1 and m2 are unique within this view model instance but
     * start again after a restart.
     */
    private var commandCounter = 0
    /**
     * Set after the first snapshot so that later snapshots keep the user's skill, expert and
     * plugin choices.
     */
    private var capabilitiesChosen = false

    init {
        // A stored name is used only if that Mac is still paired; otherwise the first paired Mac
        // is used, or null when none is.
        val selected = prefs.getString("selected", null)?.takeIf { name -> macs.any { it.name == name } } ?: macs.firstOrNull()?.name
        _state.update { it.copy(manuallyDisconnected = prefs.getBoolean("manual", false), selectedMacName = selected) }
        // Sets isPaired and the Mac summaries before the auto-resume check reads them, and writes
        // the chosen selection back to prefs.
        publishMacs()
        val s = _state.value
        // The status here is still the Idle default; the check also gets the stored manual flag.
        if (MobileGatewayConnectionPolicy.shouldAutoResume(s.isPaired, s.status, s.manuallyDisconnected)) connect()
    }

    private fun text(id: Int, vararg args: Any): String = getApplication<Application>().getString(id, *args)

    /**
     * Each stored object needs name, url and token, and getString throws if one is missing;
     * lastResponse is optional.
     */
    private fun loadMacs(): List<PairedMac> = JSONArray(prefs.getString("macs", "[]")).mapObjects {
        PairedMac(it.getString("name"), it.getString("url"), it.getString("token"), if (it.has("lastResponse")) it.getLong("lastResponse") else null)
    }

    private fun publishMacs() {
        val array = JSONArray()
        // put with a null lastResponse leaves that key out, and loadMacs reads a missing key back
        // as null.
        macs.forEach { array.put(JSONObject().put("name", it.name).put("url", it.url).put("token", it.token).put("lastResponse", it.lastResponse)) }
        val s = _state.value
        prefs.edit().putString("macs", array.toString()).putString("selected", s.selectedMacName)
            .putBoolean("manual", s.manuallyDisconnected).apply()
        // isPaired depends only on whether any Mac is stored.
        _state.update { st -> st.copy(isPaired = macs.isNotEmpty(), macs = macs.map { RemoteMacSummary(it.name, it.lastResponse) }) }
    }

    /**
     * Every screen change also clears errorMessage.
     */
    fun openScreen(screen: Screen) = _state.update { it.copy(screen = screen, errorMessage = null) }

    // Pairing and the connection

    /** Takes what the desktop's QR code holds; a good payload is kept and connected to. */
    fun submitPairingPayload(text: String) {
        _state.update { it.copy(status = ConnectionStatus.Pairing, errorMessage = null) }
        val payload = try {
            PairingPayload.parse(text, System.currentTimeMillis())
        } catch (e: PairingPayload.Invalid) {
            // Returning the Unit result of pairingFailed leaves the function on either parse
            // error, with the status set to Error and the screen back on Home.
            return pairingFailed(R.string.error_pairing_payload_invalid)
        } catch (e: PairingPayload.Expired) {
            return pairingFailed(R.string.error_pairing_payload_expired)
        }
        // Pairing again with a known desktop name replaces its entry, resets its last response to
        // null and moves it to the end of the list.
        macs = macs.filter { it.name != payload.desktopName } + PairedMac(payload.desktopName, payload.url, payload.token, null)
        _state.update { it.copy(selectedMacName = payload.desktopName, screen = Screen.Home) }
        publishMacs()
        // publishMacs runs first, so the new Mac and the selection are saved even if the
        // connection then fails.
        connect()
    }

    private fun pairingFailed(message: Int) = _state.update {
        it.copy(status = ConnectionStatus.Error, errorMessage = text(message), screen = Screen.Home)
    }

    /** The connect button: disconnects an open or opening link, else connects. */
    fun toggleConnection() {
        // Pairing, Connecting, AwaitingDesktop, Reconnecting and Connected all count as open here
        // and lead to a disconnect.
        if (_state.value.status in setOf(ConnectionStatus.Idle, ConnectionStatus.Disconnected, ConnectionStatus.Error)) connect() else disconnect()
    }

    fun connect() {
        // Does nothing when the selected name has no stored Mac, for example after the last one
        // was revoked.
        val mac = macs.firstOrNull { it.name == _state.value.selectedMacName } ?: return
        _state.update { it.copy(manuallyDisconnected = false, status = ConnectionStatus.Connecting, desktopName = mac.name, errorMessage = null) }
        publishMacs()
        // Only one loop runs at a time; any earlier loop is cancelled before the new one starts.
        loop?.cancel()
        loop = viewModelScope.launch {
            // Mutable holders shared with ConnectionLoopCollector; after each connection flow
            // completes, the loop reads the revoke flag and the attempt count from them.
            val attempt = Ref.IntRef()
            val terminalMessage = Ref.ObjectRef<String?>()
            val rePair = Ref.BooleanRef()
            while (true) {
                rePair.element = false
                // Suspends until the client's flow completes; only then does the loop decide
                // whether to stop or retry.
                client.connect(mac.url, mac.token).collect(ConnectionLoopCollector(this@MobileGatewayViewModel, attempt, terminalMessage, rePair))
                // A revoked device is unpaired: its Mac is dropped, the next stored Mac is
                // selected (or null if none remain) and the loop ends without retrying.
                if (rePair.element) {
                    macs = macs.filter { it.name != mac.name }
                    _state.update { it.copy(status = ConnectionStatus.Error, errorMessage = text(R.string.error_device_revoked), selectedMacName = macs.firstOrNull()?.name) }
                    publishMacs()
                    return@launch
                }
                // When the policy refuses, the loop ends in Error, and only a new connect() starts
                // it again.
                if (!ReconnectPolicy.shouldRetry(attempt.element)) {
                    _state.update { it.copy(status = ConnectionStatus.Error, errorMessage = text(R.string.error_reconnect_exhausted)) }
                    return@launch
                }
                _state.update { it.copy(status = ConnectionStatus.Reconnecting) }
                // Waits with the count from before this increment, so the first wait uses the
                // starting attempt value.
                delay(ReconnectPolicy.delayMillis(attempt.element))
                attempt.element++
            }
        }
    }

    /** A manual disconnect: the app stops resuming until the user connects again. */
    fun disconnect() {
        // The loop is cancelled before the client closes, so closing the socket cannot trigger a
        // reconnect.
        loop?.cancel()
        loop = null
        client.disconnect()
        // publishMacs below persists the manual flag, so the next launch passes it to the
        // auto-resume check.
        _state.update { it.copy(manuallyDisconnected = true, status = ConnectionStatus.Disconnected) }
        publishMacs()
    }

    /** Switches to another paired Mac and connects to it. */
    fun selectMac(name: String) {
        _state.update { it.copy(selectedMacName = name) }
        // Closes the socket to the old Mac before connect() starts a loop for the new selection.
        client.disconnect()
        connect()
    }

    fun handleGatewayEvent(event: GatewayEvent) {
        val now = System.currentTimeMillis()
        when (event) {
            // The socket is open, but Connected waits for the first snapshot from the desktop.
            GatewayEvent.Connected -> _state.update { it.copy(status = ConnectionStatus.AwaitingDesktop, errorMessage = null) }
            is GatewayEvent.ConnectionFailed, is GatewayEvent.ConnectionClosed ->
                _state.update { it.copy(status = ConnectionStatus.Disconnected, isCheckingGateway = false) }
            is GatewayEvent.Snapshot -> {
                val snap = event.snapshot
                // Stamps the selected Mac's last response time; publishMacs further down persists
                // it.
                macs = macs.map { if (it.name == _state.value.selectedMacName) it.copy(lastResponse = now) else it }
                // The snapshot replaces the lists wholesale; the agent, provider and model keep
                // the user's choice and fall back to the first offered one only when unset or
                // blank.
                _state.update { s ->
                    s.copy(
                        status = ConnectionStatus.Connected, desktopName = snap.desktopName, workspaces = snap.workspaces,
                        sessions = snap.sessions, messages = snap.messages, pendingTools = snap.tools, patchProposals = snap.patches,
                        jobs = snap.jobs, queuedMessages = snap.queue, worktreeFiles = snap.worktree, agents = snap.agents,
                        capabilities = snap.capabilities,
                        selectedAgent = s.selectedAgent ?: snap.agents.firstOrNull(),
                        selectedProviderId = s.selectedProviderId.ifBlank { snap.capabilities.providers.firstOrNull()?.id.orEmpty() },
                        selectedModelId = s.selectedModelId.ifBlank { snap.capabilities.models.firstOrNull()?.id.orEmpty() },
                    ).let { next ->
                        // The gateway marks what is on by default; that is chosen once, then the user's choice stands.
                        if (capabilitiesChosen) next else next.copy(
                            selectedSkillIds = snap.capabilities.skills.activeIds(),
                            selectedExpertIds = snap.capabilities.experts.activeIds(),
                            selectedPluginIds = snap.capabilities.plugins.activeIds(),
                        )
                    }
                }
                // Set after the update, so the gateway's active defaults are applied only on the
                // first snapshot of this view model.
                capabilitiesChosen = true
                publishMacs()
            }
            is GatewayEvent.Ack -> _state.update { s ->
                val command = s.commands.firstOrNull { it.id == event.id }
                // An ack for an unknown id leaves the log unchanged, and command is then null, so
                // neither special case below applies.
                var next = s.copy(commands = s.commands.map {
                    if (it.id == event.id) it.copy(state = if (event.ok) MobileCommandState.Accepted else MobileCommandState.Failed, detail = event.detail) else it
                })
                // The health ack's detail becomes the result text on the diagnostics screen,
                // whether the ack reports success or failure.
                if (command?.type == "health") next = next.copy(isCheckingGateway = false, gatewayCheckResult = event.detail)
                // A successful new_session ack carries the new session id in detail and opens that
                // session.
                if (command?.type == "new_session" && event.ok) next = next.copy(selectedSessionId = event.detail, screen = Screen.SessionDetail)
                next
            }
            is GatewayEvent.FileContent -> _state.update { it.copy(openedFilePath = event.path, openedFileContent = event.content) }
            is GatewayEvent.WorktreeQueue -> _state.update { it.copy(worktreeQueue = event.jobs) }
            is GatewayEvent.QueueJobDetail -> _state.update { it.copy(queueJobDetail = event.detail) }
        }
        // Only messages from the desktop refresh the response time shown in diagnostics; socket
        // open, fail and close events do not.
        if (event !is GatewayEvent.Connected && event !is GatewayEvent.ConnectionFailed && event !is GatewayEvent.ConnectionClosed) {
            _state.update { it.copy(lastDesktopResponseAtEpochMillis = now) }
        }
    }

    /** Sends one command; it shows Pending until the gateway's ack, or Failed at once when no link is open. */
    private fun send(type: String, build: JSONObject.() -> Unit = {}): Boolean {
        // The first call gives "m1", the next "m2", and so on.
        val id = "m${++commandCounter}"
        val sent = client.send(JSONObject().put("id", id).put("type", type).apply(build))
        // When client.send returns false, the command is logged as Failed with a not-connected
        // message and is not retried.
        val status = if (sent) MobileCommandStatus(id, type, MobileCommandState.Pending)
        else MobileCommandStatus(id, type, MobileCommandState.Failed, text(R.string.error_websocket_not_connected))
        // Newest first and capped at 20 entries; once an entry drops off, an ack for its id
        // changes nothing.
        _state.update { it.copy(commands = (listOf(status) + it.commands).take(20)) }
        return sent
    }

    fun checkGateway() {
        _state.update { it.copy(isCheckingGateway = true, gatewayCheckResult = null) }
        // The failed send is already logged, but no ack will end the check, so it is ended here
        // with the not-connected text.
        if (!send("health")) {
            _state.update { it.copy(isCheckingGateway = false, gatewayCheckResult = text(R.string.error_websocket_not_connected)) }
        }
    }

    // Sessions and workspaces

    fun selectSession(sessionId: String) = _state.update {
        // Clears the per-session views (opened file, queue job detail, worktree queue) so data
        // from the previous session is not shown.
        it.copy(selectedSessionId = sessionId, screen = Screen.SessionDetail, errorMessage = null, openedFilePath = null,
            openedFileContent = null, queueJobDetail = null, worktreeQueue = emptyList())
    }

    fun createSession(workspacePath: String) {
        // The switch to the new session happens in the Ack handler once the gateway returns its
        // id.
        send("new_session") { put("workspacePath", workspacePath) }
    }

    // The composer

    fun updateMessageText(text: String) = _state.update { it.copy(messageText = text) }

    fun addAttachment(uri: Uri) = _state.update { it.copy(attachments = it.attachments + uri) }

    fun removeAttachment(uri: Uri) = _state.update { it.copy(attachments = it.attachments - uri) }

    /** Sends the typed message, or queues it while the desktop still responds. */
    fun sendMessage() {
        val s = _state.value
        // Needs a selected session that is still in the list, and either some text or an
        // attachment.
        val session = s.selectedSession ?: return
        if (s.messageText.isBlank() && s.attachments.isEmpty()) return
        // While the session is still responding, queue_add carries only the session id and the
        // text.
        if (session.isResponding) {
            send("queue_add") { put("sessionId", session.id).put("text", s.messageText) }
        } else {
            send("send_message") {
                put("sessionId", session.id).put("text", s.messageText)
                put("attachments", JSONArray(s.attachments.map { it.toString() }))
                put("approvalMode", s.approvalMode.name).put("providerId", s.selectedProviderId).put("modelId", s.selectedModelId)
                put("skills", JSONArray(s.selectedSkillIds.toList())).put("experts", JSONArray(s.selectedExpertIds.toList()))
                put("plugins", JSONArray(s.selectedPluginIds.toList()))
            }
        }
        // Cleared whether or not the send went out; a failed send shows as Failed in the command
        // log.
        _state.update { it.copy(messageText = "", attachments = emptyList()) }
    }

    fun stopTurn() {
        // Uses the selected id as stored, even if that session has since left the session list.
        val session = _state.value.selectedSessionId ?: return
        send("stop") { put("sessionId", session) }
    }

    fun sendQueuedNow(message: GatewayQueuedMessage) {
        send("queue_send_now") { put("messageId", message.id) }
    }

    fun removeQueuedMessage(message: GatewayQueuedMessage) {
        send("queue_remove") { put("messageId", message.id) }
    }

    fun clearQueue() {
        val session = _state.value.selectedSessionId ?: return
        send("queue_clear") { put("sessionId", session) }
    }

    // Capabilities: kept on the phone, sent with the next message

    fun updateApprovalMode(mode: ApprovalMode) = _state.update { it.copy(approvalMode = mode) }

    fun selectProvider(providerId: String) = _state.update { it.copy(selectedProviderId = providerId) }

    fun selectModel(modelId: String) = _state.update { it.copy(selectedModelId = modelId) }

    fun toggleSkill(skillId: String) = _state.update { it.copy(selectedSkillIds = it.selectedSkillIds.toggle(skillId)) }

    fun toggleExpert(expertId: String) = _state.update { it.copy(selectedExpertIds = it.selectedExpertIds.toggle(expertId)) }

    fun togglePlugin(pluginId: String) = _state.update { it.copy(selectedPluginIds = it.selectedPluginIds.toggle(pluginId)) }

    /**
     * Ids of the capabilities the gateway marks active; used only for the first snapshot's
     * defaults.
     */
    private fun List<GatewayCapability>.activeIds() = filter { it.isActive }.map { it.id }.toSet()

    /**
     * Adds the id when it is absent and removes it when it is present.
     */
    private fun Set<String>.toggle(id: String) = if (id in this) this - id else this + id

    // Approvals, jobs, the queue card and the worktree

    fun updateToolAnswer(toolId: String, answer: String) = _state.update { it.copy(toolAnswers = it.toolAnswers + (toolId to answer)) }

    /**
     * Answers and confirmations are keyed by tool id and kept in the state after the decision is
     * sent.
     */
    fun updateToolConfirmation(toolId: String, value: String) =
        _state.update { it.copy(toolConfirmations = it.toolConfirmations + (toolId to value)) }

    /** Approving a tool that asks for an answer or a confirmation needs it filled in first. */
    fun decideTool(tool: PendingToolApproval, approved: Boolean) {
        val s = _state.value
        // A missing entry reads as an empty string, and that is what gets sent for tools that need
        // neither field.
        val answer = s.toolAnswers[tool.id].orEmpty()
        val confirmation = s.toolConfirmations[tool.id].orEmpty()
        // Only an approval is checked; a rejection goes through with whatever was typed.
        if (approved && tool.needsAnswer && answer.isBlank()) return _state.update { it.copy(errorMessage = text(R.string.error_answer_required)) }
        if (approved && tool.needsConfirmation && confirmation.isBlank()) {
            return _state.update { it.copy(errorMessage = text(R.string.error_confirmation_required)) }
        }
        // Clears an earlier required-field error before the decision is sent.
        _state.update { it.copy(errorMessage = null) }
        send("tool_decision") { put("toolId", tool.id).put("approved", approved).put("answer", answer).put("confirmation", confirmation) }
    }

    fun decidePatch(proposal: PatchProposal, approved: Boolean) {
        send("patch_decision") { put("patchId", proposal.id).put("approved", approved) }
    }

    fun killJob(job: GatewayJob) {
        send("kill_job") { put("handle", job.handle) }
    }

    /**
     * Changing the agent drops the old agent's queue and job detail until requestWorktreeQueue is
     * called again.
     */
    fun selectAgent(agent: String) = _state.update { it.copy(selectedAgent = agent, worktreeQueue = emptyList(), queueJobDetail = null) }

    fun requestWorktreeQueue() {
        // An unset agent is sent as an empty string.
        send("worktree_queue") { put("agent", _state.value.selectedAgent.orEmpty()) }
    }

    fun requestQueueJobDetail(jobId: String) {
        send("queue_job") { put("jobId", jobId) }
    }

    fun requestWorktreeFileRead(file: GatewayWorktreeFile, repoPath: String?) {
        // A null repoPath is sent as JSON null, because put with a plain null would leave the key
        // out.
        send("read_file") { put("path", file.path).put("repoPath", repoPath ?: JSONObject.NULL) }
    }

    override fun onCleared() {
        // Stops the reconnect loop and closes the socket when the view model is cleared.
        loop?.cancel()
        client.disconnect()
    }
}
