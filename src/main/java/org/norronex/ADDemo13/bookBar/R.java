package org.norronex.ADDemo13.bookBar;

public final class R {
    public static final class attr {
        public static final int adwidth=0x7f010001;
        public static final int publisherid=0x7f010000;
        public static final int testmode=0x7f010003;
        public static final int adheight=0x7f010002;

    }
    public static final class drawable {
    	public static final int alr = 2130837504;
    	public static final int arr = 2130837505;
    	public static final int bb = 2130837506;
    	public static final int bk = 2130837507;
    	public static final int bp = 2130837508;
    	public static final int br = 2130837509;
    	public static final int db = 2130837510;
    	public static final int icon = 2130837511;
    	public static final int line = 2130837512;
    	public static final int logo = 2130837513;
    	public static final int lp = 2130837514;
    	public static final int lr = 2130837515;
    	public static final int mb = 2130837516;
    	public static final int mt = 2130837517;
    	public static final int p1 = 2130837518;
    	public static final int p2 = 2130837519;
    	public static final int p3 = 2130837520;
    	public static final int p4 = 2130837521;
    	public static final int p5 = 2130837522;
    	public static final int p6 = 2130837523;
    	public static final int rp = 2130837524;
    	public static final int rr = 2130837525;
    	public static final int sb = 2130837526;
    	public static final int sf = 2130837527;
    	public static final int srb = 2130837528;
    	public static final int srt = 2130837529;
    	public static final int st = 2130837530;
    	public static final int sv = 2130837531;
    	public static final int t = 2130837532;
    }
    public static final class id 
    {
    	public static final int SurfaceView = 2131034112;
    	public static final int modiviewbanner=2131034113;
    }
    public static final class layout 
    {
        public static final int main = 2130903040;
    }
    public static final class styleable {
        public static final int[] com_joyhoo_ADAndroidPlugin_ADView = { 
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int com_joyhoo_ADAndroidPlugin_ADView_adwidth = 1;
        public static final int com_joyhoo_ADAndroidPlugin_ADView_publisherid = 0;
        public static final int com_joyhoo_ADAndroidPlugin_ADView_testmode = 3;
        public static final int com_joyhoo_ADAndroidPlugin_ADView_adheight = 2;
    };
    public static final class string 
    {
    	public static final int hello = 2130968576;
        public static final int app_name = 2130968577;
    }
}
