package com.gartenia.topgirl;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int app_icon = 2130837504;
        public static final int icon = 2130837505;
        public static final int splashscreen = 2130837506;
        public static final int stat_generic = 2130837507;
    }

    public static final class id {
        public static final int game_close = 2131165185;
        public static final int imageView1 = 2131165184;
    }

    public static final class layout {
        public static final int main = 2130903040;
        public static final int splash = 2130903041;
    }

    public static final class menu {
        public static final int game = 2131099648;
    }

    public static final class raw {
        public static final int small_catalog = 2130968576;
        public static final int top_girl_content = 2130968577;
        public static final int top_girl_content_version = 2130968578;
        public static final int vbos_catalog = 2130968579;
    }

    public static final class string {
        public static final int app_name = 2131034113;
        public static final int hello = 2131034112;
    }
}
