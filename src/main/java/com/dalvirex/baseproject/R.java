package com.dalvirex.baseproject;

public final class R {

	public static final class string {
		/**
		 * 应用的名字
		 */
		public static final int app_name = 2131230763;
	}

	public static final class style {
		/** Dialog样式 */
		public static final int selectorDialog = 2131427684;
	}

	public static final class layout {
		/** 加载框 */
		public static final int dialog = 2130968675;
		/** 加载出错页面 */
		public static final int error_loading = 2130968688;
		/** 网络错误页面 */
		public static final int error_wifi = 2130968689;
		/**  下拉进度条 */
		public static final int item_progress = 2130968698;
		/** 加载页面空 */
		public static final int loadpage_empty = 2130968700;
	}

	public static final class id {
		/** 加载框的 */
		public static final int loading_imag = 2131689798;
		public static final int ivWife = 2131689816;
		public static final int rlRoot = 2131689817;
		/**  上拉下拉加载进度  */
		public static final int item_progress_ll = 2131689834;
		/**  下拉刷下拉加载进度  */
		public static final int reg_req_code_gif_view = 2131689835;
	}

	public static final class drawable {
		public static final int black_corner_shap_8dp = 2130837582;
		public static final int selector_dialog_bg = 2130837631;
		public static final int test_juhua = 2130837637;
		public static final int loding0 = 2130837618;
		public static final int loding1 = 2130837619;
		public static final int loding2 = 2130837620;
		public static final int loding3 = 2130837621;

	}

	public static final class color {
		public static final int transparent_gray = 2131624057;
	}
	
	public static final class anim {
		/** 加载动画 */
		public static final int base_loading_large_anim = 2131034124;
	}
}
