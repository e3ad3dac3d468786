package com.example.com.fieldsdk;

public final class R {

    private R() {}

    public static final class string {

        private string() {}

        public static final int led_driver = 2131820877;
        public static final int error_no_information = 2131820751;
        public static final int dirty_byte_verification_failed = 2131820720;
        public static final int not_successfully_programmed = 2131820992;
        public static final int not_successfully_locked = 2131820991;
        public static final int unknown_error_code = 2131821150;
        public static final int fluo_driver = 2131820786;
        public static final int control_driver = 2131820679;
        public static final int hid_driver = 2131820816;
        public static final int block_is_read_protected = 2131820624;
        public static final int block_is_locked = 2131820622;
        public static final int block_is_already_locked = 2131820621;
        public static final int block_is_not_available = 2131820623;
        public static final int device_verification_failed = 2131820719;
        public static final int option_not_supported = 2131821003;
        public static final int app_name = 2131820607;
        public static final int ir_communication_error = 2131820866;
        public static final int ir_not_supported = 2131820868;
    }

    public static final class raw {

        private raw() {}

        public static final int success = 2131755009;
        public static final int failure = 2131755008;
    }
}
