package com.m3839.sdk.login;

public final class R {

    private R() {}

    public static final class attr {
        public static final int hykb_max_height = 2130837641;



        private attr() {
        }
    }

    public static final class color {

        public static final int hykb_common_color_dialog_content = 2130968632;

        public static final int hykb_common_color_dialog_left = 2130968633;

        public static final int hykb_common_color_dialog_left_border = 2130968634;

        public static final int hykb_common_color_dialog_link = 2130968635;

        public static final int hykb_common_color_dialog_right = 2130968636;

        public static final int hykb_common_color_dialog_right_solid = 2130968637;

        public static final int hykb_common_color_dialog_tip = 2130968638;

        public static final int hykb_common_color_dialog_tip_bg = 2130968639;

        public static final int hykb_common_color_dialog_title = 2130968640;

        private color() {}
    }

    public static final class dimen {

        public static final int hykb_common_dimen_dialog_head = 2131034203;

        public static final int hykb_common_dimen_dialog_head_title_bottom = 2131034204;

        public static final int hykb_common_font_dialog_content = 2131034205;

        public static final int hykb_common_font_dialog_tip = 2131034206;

        public static final int hykb_common_font_dialog_title = 2131034207;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int hkyb_keyboard_delete = 2131099755;

        public static final int hykb_bg_anti_float_pop = 2131099756;

        public static final int hykb_bg_anti_switch = 2131099757;

        public static final int hykb_bg_anti_warm = 2131099758;

        public static final int hykb_bg_default_dialog = 2131099761;

        public static final int hykb_bg_default_dialog_bottom = 2131099762;

        public static final int hykb_bg_default_dialog_left_btn = 2131099763;

        public static final int hykb_bg_default_dialog_right_btn = 2131099764;

        public static final int hykb_bg_default_dialog_single_btn = 2131099765;

        public static final int hykb_bg_default_dialog_tip = 2131099766;

        public static final int hykb_bg_default_scrollview_thumb_vertical = 2131099767;

        public static final int hykb_bg_dialog_head = 2131099768;

        public static final int hykb_bg_disable_button = 2131099769;

        public static final int hykb_bg_edit = 2131099770;

        public static final int hykb_bg_enable_button = 2131099771;

        public static final int hykb_bg_toast = 2131099779;

        public static final int hykb_icon_anti_close_grey = 2131099781;

        public static final int hykb_icon_anti_left = 2131099782;

        public static final int hykb_icon_anti_person = 2131099783;

        public static final int hykb_icon_anti_right = 2131099784;

        public static final int hykb_icon_anti_switch = 2131099785;

        public static final int hykb_icon_anti_switch_account = 2131099786;

        public static final int hykb_img_anti_switch = 2131099789;

        public static final int hykb_img_avatar_default = 2131099790;

        public static final int hykb_img_dialog_head = 2131099791;

        public static final int hykb_keyboard_delete = 2131099793;

        public static final int hykb_keyboard_delete_normal = 2131099794;

        public static final int hykb_keyboard_delete_pressed = 2131099795;

        public static final int hykb_switch_account = 2131099796;

        public static final int hykb_switch_account_bg = 2131099797;

        public static final int hykb_warm_tip_bg = 2131099798;

        private drawable() {}
    }

    public static final class id {
        public static final int bettermovementmethod_highlight_background_span = 2131230760;
        public static final int bottom_layout = 2131230764;
        public static final int btn_paste = 2131230769;
        public static final int btn_send = 2131230770;
        public static final int cancel_txt = 2131230775;
        public static final int common_dialog_web_webView = 2131230785;
        public static final int confirm_txt = 2131230787;
        public static final int content_txt = 2131230791;
        public static final int desc_txt = 2131230799;
        public static final int dialog_all_layout = 2131230800;
        public static final int dialog_bottom_layout = 2131230801;
        public static final int dialog_content_layout = 2131230803;
        public static final int edit_input = 2131230808;
        public static final int iv_close = 2131230847;
        public static final int ll_container = 2131231535;
        public static final int ll_input = 2131231541;
        public static final int ll_switch_account = 2131231547;
        public static final int tip_txt = 2131231895;
        public static final int title_txt = 2131231901;
        public static final int toast_txt = 2131231902;
        public static final int tv_anti_warn = 2131231925;
        public static final int tv_detail = 2131231934;
        public static final int tv_public_policy = 2131231960;
        public static final int tv_public_policy_tip = 2131231961;
        public static final int tv_switch_account = 2131231965;
        public static final int tv_tip = 2131231968;
        public static final int tv_warm_tip = 2131231975;
        public static final int webView = 2131231988;

        private id() {}
    }

    public static final class layout {
        public static final int hykb_anti_dialog_anti = 2131361839;
        public static final int hykb_anti_dialog_anti_landscape = 2131361840;
        public static final int hykb_anti_dialog_real_name = 2131361841;
        public static final int hykb_anti_dilaog_anti_bottom = 2131361842;
        public static final int hykb_anti_float_pop = 2131361843;
        public static final int hykb_common_dialog_abstract_body = 2131361844;
        public static final int hykb_common_dialog_abstract_bottom = 2131361845;
        public static final int hykb_common_dialog_abstract_web = 2131361846;
        public static final int hykb_common_dialog_tip = 2131361847;
        public static final int hykb_common_toast = 2131361848;
        public static final int hykb_digit_keyboard = 2131361849;
        public static final int hykb_login_web_fragment = 2131361852;
        public static final int hykb_user_ext_dialog_tip = 2131361853;
        public static final int hykb_widget_float_pop = 2131361854;

        private layout() {}
    }

    public static final class string {

        public static final int hykb_common_anti_dialog_close = 2131558476;

        public static final int hykb_common_anti_major = 2131558477;

        public static final int hykb_common_exit = 2131558478;

        public static final int hykb_common_login_exit_game = 2131558479;

        public static final int hykb_common_login_reset = 2131558480;

        public static final int hykb_common_login_switch = 2131558481;

        public static final int hykb_common_network_bad = 2131558482;

        public static final int hykb_common_network_bad_content = 2131558483;

        public static final int hykb_common_network_bad_tips = 2131558484;

        public static final int hykb_common_not_init = 2131558485;

        public static final int hykb_common_not_login = 2131558486;

        public static final int hykb_common_param_error = 2131558487;

        public static final int hykb_common_pay_dialog_close = 2131558488;

        public static final int hykb_common_pay_good = 2131558489;

        public static final int hykb_common_pay_good_long = 2131558490;

        public static final int hykb_common_pay_limit_dialog_close = 2131558491;

        public static final int hykb_common_pay_maintenance_close = 2131558492;

        public static final int hykb_common_pay_money = 2131558493;

        public static final int hykb_common_pay_money_long = 2131558494;

        public static final int hykb_common_pay_order_id = 2131558495;

        public static final int hykb_common_pay_order_id_long = 2131558496;

        public static final int hykb_common_pay_retry_dialog_close = 2131558497;

        public static final int hykb_common_server_exception = 2131558498;

        public static final int hykb_common_sever_error_content = 2131558499;



        private string() {
        }
    }

    public static final class style {
        public static final int CommonDlgBottomTheme = 2131624101;
        public static final int CommonDlgTheme = 2131624102;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] HykbMaxHeightView = {2130837641};
        public static final int HykbMaxHeightView_hykb_max_height = 0;
        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131755014;

        private xml() {
        }
    }

}
