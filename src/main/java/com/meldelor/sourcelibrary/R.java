package com.meldelor.sourcelibrary;

@SuppressWarnings("ALL")
public final class R {
	private R() {}
	
	public static final class anim {
		private anim() {}

		public static final int noting_in = 0x7f010022;

		public static final int noting_out = 0x7f010023;

		public static final int right_in = 0x7f010024;

		public static final int right_out = 0x7f010025;
	}
	public static final class color {
		private color() {}

		public static final int action_top_time = 0x7f06001b;

		public static final int black = 0x7f060023;

		public static final int classify_detail_line = 0x7f060031;

		public static final int colorAccent = 0x7f060032;

		public static final int colorPrimary = 0x7f060034;

		public static final int colorPrimaryDark = 0x7f060035;

		public static final int complete_action_gray = 0x7f060039;

		public static final int complete_bg = 0x7f06003a;

		public static final int exercise_tip = 0x7f06006e;

		public static final int footer_text_color_normal = 0x7f060077;

		public static final int footer_text_color_selected = 0x7f060078;

		public static final int guide_bg_color = 0x7f06007b;

		public static final int guide_progress_color = 0x7f06007c;

		public static final int guide_ruler_line = 0x7f06007d;

		public static final int home_tab_line = 0x7f060080;

		public static final int home_vip_tip = 0x7f060081;

		public static final int home_vip_title = 0x7f060082;

		public static final int home_vip_top_tip = 0x7f060083;

		public static final int kprogresshud_default_color = 0x7f060084;

		public static final int kprogresshud_grey_color = 0x7f060085;

		public static final int line_color = 0x7f060086;

		public static final int main_bg_color = 0x7f0601c2;

		public static final int main_color = 0x7f0601c3;

		public static final int main_sub_color = 0x7f0601c4;

		public static final int navpage = 0x7f06025d;

		public static final int plant_btn = 0x7f060261;

		public static final int share_text = 0x7f060275;

		public static final int splash_bg_color = 0x7f060276;

		public static final int splash_color = 0x7f060277;

		public static final int text_black = 0x7f060284;

		public static final int text_gray = 0x7f060285;

		public static final int text_hint = 0x7f060286;

		public static final int text_main = 0x7f060287;

		public static final int text_red = 0x7f060288;

		public static final int transparent = 0x7f06028c;

		public static final int vip_agreement = 0x7f06028d;

		public static final int vip_dialog_money = 0x7f06028e;

		public static final int vip_dialog_remark = 0x7f06028f;

		public static final int vip_dialog_title = 0x7f060290;

		public static final int vip_line = 0x7f060291;

		public static final int vip_tip_bg = 0x7f060292;

		public static final int vip_tip_text = 0x7f060293;

		public static final int vip_tip_text2 = 0x7f060294;

		public static final int white = 0x7f06029a;
	}
	public static final class drawable {
		private drawable() {}

		public static final int base_corners_16 = 0x7f080064;

		public static final int base_corners_top_16 = 0x7f080065;

		public static final int bg_toast_view = 0x7f080068;

		public static final int black_corners_12 = 0x7f080069;

		public static final int expect_corners_borde_yellow_8 = 0x7f0800d6;

		public static final int kprogresshud_spinner = 0x7f0800e6;

		public static final int main_sub_corners_22 = 0x7f0800ef;

		public static final int shape_1d2026_corners_99 = 0x7f08011d;

		public static final int shape_conner_gray = 0x7f08011e;

		public static final int white_corners_12 = 0x7f08012d;

		public static final int white_corners_16 = 0x7f08012e;

		public static final int white_corners_20 = 0x7f08012f;

		public static final int white_corners_26 = 0x7f080130;

		public static final int white_corners_8 = 0x7f080131;

		public static final int white_corners_borde_8 = 0x7f080132;

		public static final int white_corners_borde_yellow_22 = 0x7f080133;

		public static final int white_corners_top_16 = 0x7f080134;
	}
	public static final class mipmap {
		private mipmap() {}

		public static final int action_close = 0x7f0e0000;

		public static final int action_num_one = 0x7f0e0001;

		public static final int action_num_three = 0x7f0e0002;

		public static final int action_num_two = 0x7f0e0003;

		public static final int back = 0x7f0e0004;

		public static final int back_btn_vip = 0x7f0e0005;

		public static final int back_left = 0x7f0e0006;

		public static final int back_right = 0x7f0e0007;

		public static final int back_top = 0x7f0e0008;

		public static final int classify_btn_back = 0x7f0e0009;

		public static final int classify_btn_nor = 0x7f0e000a;

		public static final int classify_btn_vip = 0x7f0e000b;

		public static final int classify_exercise = 0x7f0e000c;

		public static final int classify_hot = 0x7f0e000d;

		public static final int classify_time = 0x7f0e000e;

		public static final int exercise_list_right = 0x7f0e000f;

		public static final int exercise_popu = 0x7f0e0010;

		public static final int guide_logo = 0x7f0e0011;

		public static final int home_exercise_good = 0x7f0e0012;

		public static final int home_exercise_hot = 0x7f0e0013;

		public static final int home_tab_fit_nor = 0x7f0e0014;

		public static final int home_tab_fit_sel = 0x7f0e0015;

		public static final int home_tab_mine_nor = 0x7f0e0016;

		public static final int home_tab_mine_sel = 0x7f0e0017;

		public static final int home_tab_plant_nor = 0x7f0e0018;

		public static final int home_tab_plant_sel = 0x7f0e0019;

		public static final int ic_default = 0x7f0e001a;

		public static final int ic_login_bg = 0x7f0e001e;

		public static final int ic_login_logo = 0x7f0e001f;

		public static final int ic_login_phone = 0x7f0e0020;

		public static final int ic_login_wx = 0x7f0e0021;

		public static final int ic_login_wx_logo = 0x7f0e0022;

		public static final int ic_mine_arrow = 0x7f0e0023;

		public static final int ic_mine_bl = 0x7f0e0024;

		public static final int ic_mine_copy = 0x7f0e0025;

		public static final int ic_mine_course = 0x7f0e0026;

		public static final int ic_mine_edit = 0x7f0e0027;

		public static final int ic_mine_empty = 0x7f0e0028;

		public static final int ic_mine_exercise = 0x7f0e0029;

		public static final int ic_mine_has_vip_bg = 0x7f0e002a;

		public static final int ic_mine_kf = 0x7f0e002b;

		public static final int ic_mine_more = 0x7f0e002c;

		public static final int ic_mine_my_data = 0x7f0e002d;

		public static final int ic_mine_plan = 0x7f0e002e;

		public static final int ic_mine_service = 0x7f0e002f;

		public static final int ic_mine_set = 0x7f0e0030;

		public static final int ic_mine_vip_bg = 0x7f0e0031;

		public static final int ic_mine_wx = 0x7f0e0032;

		public static final int ic_mine_wx_service = 0x7f0e0033;

		public static final int ic_mine_wxkf = 0x7f0e0034;

		public static final int ic_question_title = 0x7f0e0035;

		public static final int ic_sex_boy = 0x7f0e0036;

		public static final int ic_sex_girl = 0x7f0e0037;

		public static final int ic_transparent_logo = 0x7f0e0038;

		public static final int ic_update_bg = 0x7f0e0039;

		public static final int ic_update_guanbi = 0x7f0e003a;

		public static final int ic_update_word = 0x7f0e003b;

		public static final int icon_empty_default = 0x7f0e003c;

		public static final int icon_white_back = 0x7f0e003d;

		public static final int pay_banner = 0x7f0e003e;

		public static final int pay_tip_img = 0x7f0e003f;

		public static final int plant_action_end_tip = 0x7f0e0040;

		public static final int plant_action_last = 0x7f0e0041;

		public static final int plant_action_next = 0x7f0e0042;

		public static final int plant_action_pause = 0x7f0e0043;

		public static final int plant_action_pause_gray = 0x7f0e0044;

		public static final int plant_action_play = 0x7f0e0045;

		public static final int plant_action_play_gray = 0x7f0e0046;

		public static final int plant_bottom_img = 0x7f0e0047;

		public static final int plant_day_right = 0x7f0e0048;

		public static final int plant_day_sel = 0x7f0e0049;

		public static final int plant_emo_easy = 0x7f0e004a;

		public static final int plant_emo_effort = 0x7f0e004b;

		public static final int plant_resize = 0x7f0e004c;

		public static final int plant_vip_banner = 0x7f0e004d;

		public static final int plant_vip_btn = 0x7f0e004e;

		public static final int share_local = 0x7f0e004f;

		public static final int share_moment = 0x7f0e0050;

		public static final int share_wechat = 0x7f0e0051;

		public static final int splash_logo = 0x7f0e0052;

		public static final int splash_remark = 0x7f0e0053;

		public static final int vip_agreement_check = 0x7f0e0054;

		public static final int vip_ali = 0x7f0e0055;

		public static final int vip_close = 0x7f0e0056;

		public static final int vip_dialog_bottom = 0x7f0e0057;

		public static final int vip_dialog_open = 0x7f0e0058;

		public static final int vip_dialog_top = 0x7f0e0059;

		public static final int vip_money_bg_nor = 0x7f0e005a;

		public static final int vip_money_bg_sel = 0x7f0e005b;

		public static final int vip_money_tip_nor = 0x7f0e005c;

		public static final int vip_money_tip_sel = 0x7f0e005d;

		public static final int vip_pay_sel = 0x7f0e005e;

		public static final int vip_plan_img1 = 0x7f0e005f;

		public static final int vip_plan_img2 = 0x7f0e0060;

		public static final int vip_plan_img3 = 0x7f0e0061;

		public static final int vip_plan_img4 = 0x7f0e0062;

		public static final int vip_plan_img5 = 0x7f0e0063;

		public static final int vip_plan_img6 = 0x7f0e0064;

		public static final int vip_plan_money_bg_sel = 0x7f0e0065;

		public static final int vip_plan_open = 0x7f0e0066;

		public static final int vip_plan_tip = 0x7f0e0067;

		public static final int vip_plan_top = 0x7f0e0068;

		public static final int vip_tip_icon = 0x7f0e0069;

		public static final int vip_wechat = 0x7f0e006a;
	}
}
