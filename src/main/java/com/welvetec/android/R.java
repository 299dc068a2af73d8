package com.welvetec.android;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int purple_200 = 2131034199;
        public static int purple_500 = 2131034200;
        public static int purple_700 = 2131034201;
        public static int teal_200 = 2131034214;
        public static int teal_700 = 2131034215;
        public static int white = 2131034222;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_add = 2131165292;
        public static int ic_approval = 2131165293;
        public static int ic_arrow_back = 2131165294;
        public static int ic_chevron_right = 2131165301;
        public static int ic_close = 2131165302;
        public static int ic_computer = 2131165303;
        public static int ic_expert = 2131165304;
        public static int ic_image = 2131165305;
        public static int ic_model = 2131165306;
        public static int ic_plugin = 2131165307;
        public static int ic_provider = 2131165308;
        public static int ic_scan_qr = 2131165309;
        public static int ic_send = 2131165310;
        public static int ic_skill = 2131165311;
        public static int ic_stop_square = 2131165312;
        public static int push = 2131165326;
        public static int push_small = 2131165327;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_round = 2131492865;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int keep = 2131558400;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131623964;
        /**
         *  Approval card 
         */
        public static int approval_detail_count = 2131623965;
        public static int approval_detail_endpoint = 2131623966;
        public static int approval_detail_model = 2131623967;
        public static int approval_detail_prompt = 2131623968;
        public static int approval_detail_quality = 2131623969;
        public static int approval_detail_size = 2131623970;
        public static int approval_mode_ask_every_time = 2131623971;
        public static int approval_mode_smart = 2131623972;
        public static int approval_mode_workspace_writable = 2131623973;
        public static int approval_preview = 2131623974;
        public static int approve_button = 2131623975;
        /**
         *  Composer 
         */
        public static int attachment_remove = 2131623976;
        public static int attention_empty = 2131623977;
        public static int attention_failure_title = 2131623978;
        public static int attention_filter_all = 2131623979;
        public static int attention_filter_approvals = 2131623980;
        public static int attention_filter_failures = 2131623981;
        public static int attention_filter_questions = 2131623982;
        public static int attention_open_session = 2131623983;
        public static int attention_pending_count = 2131623984;
        public static int attention_summary_detail = 2131623985;
        public static int attention_summary_title = 2131623986;
        /**
         *  Attention 
         */
        public static int attention_title = 2131623987;
        public static int attention_unknown_session = 2131623988;
        public static int back_button = 2131623990;
        public static int camera_permission_button = 2131623998;
        public static int camera_permission_required = 2131623999;
        public static int cancel_button = 2131624000;
        public static int check_gateway_button = 2131624001;
        public static int checking_gateway_button = 2131624002;
        public static int clear_queue_button = 2131624003;
        public static int close_scanner_button = 2131624005;
        /**
         *  Timeline & Status 
         */
        public static int command_status_accepted = 2131624007;
        public static int command_status_empty = 2131624008;
        public static int command_status_failed = 2131624009;
        public static int command_status_line = 2131624010;
        public static int command_status_pending = 2131624011;
        public static int composer_add_image = 2131624030;
        public static int composer_capability_empty = 2131624031;
        public static int composer_controls_title = 2131624032;
        public static int composer_expert_title = 2131624033;
        public static int composer_model_title = 2131624034;
        public static int composer_placeholder = 2131624035;
        public static int composer_placeholder_offline = 2131624036;
        public static int composer_placeholder_queue = 2131624037;
        public static int composer_placeholder_waiting_mac = 2131624038;
        public static int composer_plugins_title = 2131624039;
        public static int composer_provider_title = 2131624040;
        public static int composer_queue_button = 2131624041;
        public static int composer_responding_hint = 2131624042;
        public static int composer_review_title = 2131624043;
        public static int composer_skills_title = 2131624044;
        public static int connect_button = 2131624045;
        public static int connection_collapse = 2131624046;
        public static int connection_expand = 2131624047;
        public static int connection_status_title = 2131624048;
        public static int conversation_empty = 2131624049;
        public static int device_name_label = 2131624052;
        public static int device_name_placeholder = 2131624053;
        public static int diagnostics_available = 2131624054;
        public static int diagnostics_check_now = 2131624055;
        public static int diagnostics_export_button = 2131624056;
        public static int diagnostics_export_chooser = 2131624057;
        public static int diagnostics_export_mac = 2131624058;
        public static int diagnostics_export_protocol = 2131624059;
        public static int diagnostics_export_response_age = 2131624060;
        public static int diagnostics_export_route = 2131624061;
        public static int diagnostics_export_server = 2131624062;
        public static int diagnostics_export_status = 2131624063;
        public static int diagnostics_export_title = 2131624064;
        public static int diagnostics_export_transport = 2131624065;
        public static int diagnostics_fallback = 2131624066;
        public static int diagnostics_flow_arrow = 2131624067;
        public static int diagnostics_last_ack = 2131624068;
        public static int diagnostics_latency = 2131624069;
        public static int diagnostics_latency_value = 2131624070;
        public static int diagnostics_mac = 2131624071;
        public static int diagnostics_mac_message_age = 2131624072;
        public static int diagnostics_mac_message_healthy = 2131624073;
        public static int diagnostics_message_path = 2131624074;
        public static int diagnostics_not_measured = 2131624075;
        public static int diagnostics_open = 2131624076;
        public static int diagnostics_phone = 2131624077;
        public static int diagnostics_recovery_policy = 2131624078;
        public static int diagnostics_redaction_note = 2131624079;
        public static int diagnostics_route = 2131624080;
        public static int diagnostics_route_lan = 2131624081;
        public static int diagnostics_route_tailscale = 2131624082;
        public static int diagnostics_seconds_ago = 2131624083;
        public static int diagnostics_server = 2131624084;
        public static int diagnostics_server_channel = 2131624085;
        public static int diagnostics_server_only = 2131624086;
        public static int diagnostics_subtitle = 2131624087;
        public static int diagnostics_switch_mac = 2131624088;
        public static int diagnostics_tailscale_available = 2131624089;
        public static int diagnostics_tailscale_unavailable = 2131624090;
        public static int diagnostics_title = 2131624091;
        public static int diagnostics_transport_unavailable = 2131624092;
        public static int diagnostics_unavailable = 2131624093;
        public static int disconnect_button = 2131624094;
        public static int done_button = 2131624095;
        public static int error_answer_required = 2131624097;
        public static int error_confirmation_required = 2131624098;
        public static int error_desktop_heartbeat_timeout = 2131624099;
        public static int error_device_revoked = 2131624100;
        public static int error_gateway_health_target_missing = 2131624101;
        public static int error_gateway_pairing_not_allowed = 2131624102;
        public static int error_gateway_protocol_mismatch = 2131624103;
        public static int error_pairing_payload_expired = 2131624104;
        public static int error_pairing_payload_invalid = 2131624105;
        public static int error_reconnect_exhausted = 2131624106;
        public static int error_websocket_not_connected = 2131624107;
        /**
         *  Errors 
         */
        public static int error_workspace_required = 2131624108;
        public static int file_bytes = 2131624109;
        public static int file_path_label = 2131624110;
        public static int file_path_placeholder = 2131624111;
        public static int file_read_loaded_log = 2131624112;
        public static int file_truncated = 2131624113;
        public static int forget_button = 2131624114;
        public static int gateway_health_ok_log = 2131624115;
        public static int gateway_pairing_allowed = 2131624116;
        public static int gateway_pairing_blocked = 2131624117;
        public static int gateway_server_version = 2131624118;
        public static int gateway_url = 2131624119;
        public static int home_empty_hint = 2131624120;
        public static int home_empty_title = 2131624121;
        public static int home_filter_all = 2131624122;
        public static int home_filter_completed = 2131624123;
        public static int home_filter_empty = 2131624124;
        public static int home_filter_needs_input = 2131624125;
        public static int home_filter_working = 2131624126;
        public static int home_open_workspace = 2131624127;
        public static int home_paired_subtitle = 2131624128;
        public static int home_scan_to_pair = 2131624129;
        public static int home_session_completed = 2131624130;
        public static int home_session_connected = 2131624131;
        public static int home_session_disconnected = 2131624132;
        public static int home_session_initial_fallback = 2131624133;
        public static int home_session_needs_confirmation = 2131624134;
        public static int home_session_no_message_count = 2131624135;
        public static int home_session_running = 2131624136;
        public static int home_session_waiting_input = 2131624137;
        public static int home_session_workspace_suffix = 2131624138;
        /**
         *  Home 首页
         */
        public static int home_title = 2131624139;
        public static int home_today = 2131624140;
        public static int home_unpaired_subtitle = 2131624141;
        public static int home_version = 2131624142;
        /**
         *  Operations 
         */
        public static int job_exit_code = 2131624145;
        public static int job_kill_log = 2131624146;
        public static int job_output_bytes = 2131624147;
        public static int job_pid = 2131624148;
        public static int kill_job_button = 2131624149;
        /**
         *  Event log 
         */
        public static int log_ack = 2131624150;
        public static int log_error = 2131624151;
        public static int log_mac = 2131624152;
        public static int log_mobile = 2131624153;
        public static int message_count = 2131624211;
        public static int message_empty_content = 2131624212;
        public static int message_label = 2131624213;
        public static int message_placeholder = 2131624214;
        public static int message_raw_body_label = 2131624215;
        public static int message_role_assistant = 2131624216;
        public static int message_role_other = 2131624217;
        public static int message_role_system = 2131624218;
        public static int message_role_user = 2131624219;
        public static int message_streaming = 2131624220;
        public static int message_thinking_content = 2131624221;
        /**
         *  Message renderer 
         */
        public static int message_tool_activity_content = 2131624222;
        public static int message_waiting_visible_content = 2131624223;
        public static int model_gpt5 = 2131624224;
        public static int model_gpt5_codex = 2131624225;
        public static int model_gpt5_mini = 2131624226;
        public static int new_session_button = 2131624228;
        public static int not_paired = 2131624229;
        public static int notification_attention_approval_title = 2131624231;
        /**
         *  Notification attention 
         */
        public static int notification_attention_channel_description = 2131624232;
        public static int notification_attention_channel_name = 2131624233;
        public static int notification_attention_input_title = 2131624234;
        public static int notification_attention_open_hint = 2131624235;
        public static int notification_attention_patch_title = 2131624236;
        public static int pair_button = 2131624237;
        public static int paired_to = 2131624238;
        public static int pairing_help = 2131624239;
        public static int pairing_payload_label = 2131624240;
        public static int pairing_payload_placeholder = 2131624241;
        public static int patch_decision_log = 2131624242;
        public static int patch_diff_loaded_log = 2131624243;
        public static int patch_proposal_title = 2131624244;
        public static int patch_stats = 2131624245;
        public static int protocol_version = 2131624246;
        public static int qr_scanner_hint = 2131624247;
        public static int qr_scanner_payload_loaded = 2131624248;
        public static int qr_scanner_title = 2131624249;
        public static int queue_add_log = 2131624250;
        /**
         *  Toolbar and queue 
         */
        public static int queue_attachments = 2131624251;
        public static int queue_button = 2131624252;
        public static int queue_clear_log = 2131624253;
        public static int queue_images = 2131624254;
        public static int queue_remove_log = 2131624255;
        public static int queue_send_now_log = 2131624256;
        /**
         *  Worktree 
         */
        public static int read_changed_file_button = 2131624259;
        public static int read_file_button = 2131624260;
        public static int refresh_sessions_button = 2131624261;
        public static int reject_button = 2131624262;
        public static int remote_mac_add_computer = 2131624263;
        public static int remote_mac_last_seen_days = 2131624264;
        public static int remote_mac_last_seen_hours = 2131624265;
        public static int remote_mac_last_seen_minutes = 2131624266;
        public static int remote_mac_last_seen_seconds = 2131624267;
        public static int remote_mac_never_responded = 2131624268;
        public static int remote_mac_no_response_seconds = 2131624269;
        public static int remote_mac_opening_channel = 2131624270;
        public static int remote_mac_reconnect_title = 2131624271;
        /**
         *  Remote Mac selector 
         */
        public static int remote_mac_reconnecting_seconds = 2131624272;
        public static int remote_mac_remove_selected = 2131624273;
        public static int remote_mac_responded_seconds = 2131624274;
        public static int remote_mac_selected_mark = 2131624275;
        public static int remote_mac_selector_title = 2131624276;
        public static int remote_mac_transport_reconnecting = 2131624277;
        public static int remote_mac_transport_waiting = 2131624278;
        public static int remote_mac_waiting_response = 2131624279;
        public static int remove_queue_button = 2131624280;
        public static int responding = 2131624281;
        public static int scan_qr_button = 2131624282;
        public static int scanner_screen_hint = 2131624283;
        public static int scanner_screen_title = 2131624284;
        public static int screen_subtitle = 2131624285;
        public static int screen_title = 2131624286;
        public static int section_approvals = 2131624288;
        public static int section_composer = 2131624289;
        public static int section_connection = 2131624290;
        public static int section_conversation = 2131624291;
        public static int section_event_log = 2131624292;
        public static int section_files = 2131624293;
        public static int section_jobs = 2131624294;
        public static int section_pairing = 2131624295;
        public static int section_queue = 2131624296;
        public static int section_recent_commands = 2131624297;
        public static int section_sessions = 2131624298;
        public static int section_worktree = 2131624299;
        public static int selected_session = 2131624301;
        public static int send_button = 2131624302;
        public static int send_now_button = 2131624303;
        public static int session_detail_actions_empty = 2131624304;
        public static int session_detail_activity_actions = 2131624305;
        public static int session_detail_activity_running = 2131624306;
        public static int session_detail_changes_empty = 2131624307;
        public static int session_detail_mac_received = 2131624308;
        /**
         *  Session Detail
         */
        public static int session_detail_tab_actions = 2131624309;
        public static int session_detail_tab_changes = 2131624310;
        public static int session_detail_tab_conversation = 2131624311;
        public static int session_detail_title = 2131624312;
        public static int session_empty = 2131624313;
        public static int shared_message_loaded_log = 2131624314;
        public static int skill_code_review = 2131624315;
        public static int skill_frontend_polish = 2131624316;
        public static int skill_release_check = 2131624317;
        public static int status_awaiting_desktop = 2131624322;
        /**
         *  Gateway connection states
         */
        public static int status_connected = 2131624324;
        public static int status_connecting = 2131624325;
        public static int status_disconnected = 2131624326;
        public static int status_error = 2131624327;
        public static int status_idle = 2131624328;
        public static int status_pairing = 2131624329;
        public static int status_reconnecting = 2131624330;
        public static int status_reconnecting_short = 2131624331;
        public static int stop_turn_button = 2131624332;
        public static int token_stored = 2131624336;
        /**
         *  Approval and operation controls 
         */
        public static int tool_answer_label = 2131624337;
        public static int tool_answer_placeholder = 2131624338;
        public static int tool_approval_title = 2131624339;
        public static int tool_confirmation_hint = 2131624340;
        public static int tool_confirmation_label = 2131624341;
        public static int tool_confirmation_placeholder = 2131624342;
        public static int tool_decision_log = 2131624343;
        public static int view_diff_button = 2131624347;
        public static int websocket_closed_log = 2131624348;
        public static int websocket_failed_log = 2131624349;
        public static int workspace_all = 2131624350;
        /**
         *  Workspace 主界面
         */
        public static int workspace_all_subtitle = 2131624351;
        public static int workspace_collapse = 2131624352;
        public static int workspace_expand = 2131624353;
        public static int workspace_no_workspace = 2131624354;
        public static int workspace_picker_create_button = 2131624355;
        /**
         *  Workspace picker（工作区选择）
         */
        public static int workspace_picker_disconnected = 2131624356;
        public static int workspace_picker_empty = 2131624357;
        public static int workspace_picker_hint = 2131624358;
        public static int workspace_picker_loading = 2131624359;
        public static int workspace_picker_manual_placeholder = 2131624360;
        public static int workspace_picker_manual_title = 2131624361;
        public static int workspace_picker_recent_title = 2131624362;
        public static int workspace_picker_refresh_button = 2131624363;
        public static int workspace_picker_session_count = 2131624364;
        public static int workspace_picker_title = 2131624365;
        public static int workspace_sessions_collapse = 2131624366;
        public static int workspace_sessions_expand = 2131624367;
        /**
         *  Workspace 顶层导航
         */
        public static int workspace_tab_sessions = 2131624368;
        public static int workspace_title = 2131624369;
        public static int workspace_unknown_group = 2131624370;
        public static int worktree_added_lines = 2131624371;
        public static int worktree_deleted_lines = 2131624372;
        public static int worktree_file_count = 2131624373;
        public static int worktree_file_stats = 2131624374;
        public static int worktree_unknown_kind = 2131624375;
        public static int worktree_updated_log = 2131624376;
        public static int ws_ack = 2131624377;
        public static int ws_error = 2131624378;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_WelveTec = 2131689742;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131820544;
        public static int data_extraction_rules = 2131820545;

        private xml() {
        }
    }
}
