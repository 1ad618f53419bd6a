package com.welravel.vampireches.settings;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int OAUTH_2_WEB_CLIENT_ID = 2131623941;

        public static final int app_name = 2131623969;

        public static final int channel_name = 2131623971;

        public static final int channel_description = 2131623970;

        public static final int default_notification_channel_id = 2131623990;

        public static final int project_id = 2131624000;

        public static final int default_web_client_id = 2131623991;

        public static final int game_services_project_id = 2131623993;

        public static final int gcm_defaultSenderId = 2131623995;

        public static final int google_api_key = 2131623996;

        public static final int google_app_id = 2131623997;

        public static final int google_crash_reporting_api_key = 2131623998;
    }
}
