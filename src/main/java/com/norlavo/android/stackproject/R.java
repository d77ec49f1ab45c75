package com.norlavo.android.stackproject;

public final class R {
    public static final class attr {
public static final int backgroundColor=0x7f010000;
public static final int keywords=0x7f010003;
public static final int primaryTextColor=0x7f010001;
public static final int refreshInterval=0x7f010004;
public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int avver123=0x7f020000;
public static final int boule=0x7f020001;
public static final int bouleombre=0x7f020002;
public static final int bousaisiet=0x7f020003;
public static final int boutons=0x7f020004;
public static final int expl3=0x7f020005;
public static final int explbilles=0x7f020006;
public static final int explosion=0x7f020007;
public static final int explver=0x7f020008;
public static final int ferforge=0x7f020009;
public static final int ferforge2=0x7f02000a;
public static final int fondabout=0x7f02000b;
public static final int fondhelpa=0x7f02000c;
public static final int fondhelpf=0x7f02000d;
public static final int fondhscores=0x7f02000e;
public static final int fondinitialbis=0x7f02000f;
public static final int fondjeubis=0x7f020010;
public static final int fondscbas=0x7f020011;
public static final int fondschaut=0x7f020012;
public static final int fondsplash=0x7f020013;
public static final int icone5=0x7f020014;
public static final int piles=0x7f020015;
public static final int plot=0x7f020016;
public static final int porte=0x7f020017;
public static final int verter=0x7f020018;
    }
    public static final class id {
        public static final int ad=0x7f060001;
public static final int lunar=0x7f060000;
    }
    public static final class layout {
        public static final int stack_layout=0x7f030000;
    }
    public static final class raw {
        public static final int accelere=0x7f040000;
public static final int alarme=0x7f040001;
public static final int applaud3=0x7f040002;
public static final int clic=0x7f040003;
public static final int clic2=0x7f040004;
public static final int clic3=0x7f040005;
public static final int cloche=0x7f040006;
public static final int eclair1=0x7f040007;
public static final int explosion=0x7f040008;
public static final int explosion2=0x7f040009;
public static final int explosion2b=0x7f04000a;
public static final int explosionb=0x7f04000b;
public static final int pas4=0x7f04000c;
public static final int pas5=0x7f04000d;
public static final int pas6=0x7f04000e;
public static final int pas7=0x7f04000f;
public static final int porte=0x7f040010;
public static final int souris=0x7f040011;
public static final int tap=0x7f040012;
public static final int tap2=0x7f040013;
public static final int zip=0x7f040014;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
public static final int body=0x7f050003;
public static final int confirm=0x7f050004;
public static final int hello=0x7f050000;
public static final int title=0x7f050002;
    }
    public static final class styleable {
public static final int[] com_admob_android_ads_AdView={
0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
0x7f010004
};
public static final int com_admob_android_ads_AdView_backgroundColor=0;
public static final int com_admob_android_ads_AdView_keywords=3;
public static final int com_admob_android_ads_AdView_primaryTextColor=1;
public static final int com_admob_android_ads_AdView_refreshInterval=4;
public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
}
