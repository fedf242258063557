package com.lantato.modulerate;

public final class R {
    public static final class string {
        public static final int app_name = 2131230833;
        public static final int action_settings = 2131230835;
        public static final int hello_world = 2131230834;
    }
}
