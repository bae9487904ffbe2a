package io.getstream.log.android;

public final class R {

    private R() {
    }

    public static final class xml {
        public static int log_file_paths = 0x7f130003;

        private xml() {
        }
    }
}
