package com.selnonex.xx;

public final class R {


	/**
	 * 所有字符串资源在这里
	 * 
	 */
	public static final class string {
		public static final int app_name = 0x7f08019c;
		public static final int share_desp = 0x7f08038b;
		public static final int ec_profile = 0x7f080204;
		
	}


	/**
	 * 所有图片资源在这里
	 *
	 */
	public static final class drawable {
		public static final int applogo = 0x7f020070;
		public static final int a = 0x7f020000;
		public static final int b=0x7f020073;
		public static final int c=0x7f0200a5;
		public static final int d=0x7f020141;
		public static final int e=0x7f020160;
		public static final int splash = 0x7f020435;
		public static final int logo = 0x7f020236;
	}
	
}
