package city.glory.war;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f060000;
        public static final int ga_reportUncaughtExceptions=0x7f060001;
    }
    public static final class color {
        public static final int transparent=0x7f070000;
    }
    public static final class drawable {
        public static final int cancel_default=0x7f020000;
        public static final int cancel_press=0x7f020001;
        public static final int close_default=0x7f020002;
        public static final int close_press=0x7f020003;
        public static final int dialog=0x7f020004;
        public static final int emo1=0x7f020005;
        public static final int emo10=0x7f020006;
        public static final int emo10_1=0x7f020007;
        public static final int emo10_2=0x7f020008;
        public static final int emo11=0x7f020009;
        public static final int emo11_1=0x7f02000a;
        public static final int emo11_2=0x7f02000b;
        public static final int emo12=0x7f02000c;
        public static final int emo12_1=0x7f02000d;
        public static final int emo12_2=0x7f02000e;
        public static final int emo13=0x7f02000f;
        public static final int emo13_1=0x7f020010;
        public static final int emo13_2=0x7f020011;
        public static final int emo14=0x7f020012;
        public static final int emo14_1=0x7f020013;
        public static final int emo14_2=0x7f020014;
        public static final int emo1_1=0x7f020015;
        public static final int emo1_2=0x7f020016;
        public static final int emo2=0x7f020017;
        public static final int emo2_1=0x7f020018;
        public static final int emo2_2=0x7f020019;
        public static final int emo3=0x7f02001a;
        public static final int emo3_1=0x7f02001b;
        public static final int emo3_2=0x7f02001c;
        public static final int emo4=0x7f02001d;
        public static final int emo4_1=0x7f02001e;
        public static final int emo4_2=0x7f02001f;
        public static final int emo5=0x7f020020;
        public static final int emo5_1=0x7f020021;
        public static final int emo5_2=0x7f020022;
        public static final int emo6=0x7f020023;
        public static final int emo6_1=0x7f020024;
        public static final int emo6_2=0x7f020025;
        public static final int emo7=0x7f020026;
        public static final int emo7_1=0x7f020027;
        public static final int emo7_2=0x7f020028;
        public static final int emo8=0x7f020029;
        public static final int emo8_1=0x7f02002a;
        public static final int emo8_2=0x7f02002b;
        public static final int emo9=0x7f02002c;
        public static final int emo9_1=0x7f02002d;
        public static final int emo9_2=0x7f02002e;
        public static final int hover_cancel=0x7f02002f;
        public static final int hover_close=0x7f020030;
        public static final int hover_ok=0x7f020031;
        public static final int icon=0x7f020032;
        public static final int ok_default=0x7f020033;
        public static final int ok_press=0x7f020034;
    }
    public static final class id {
        public static final int btnCancel=0x7f090007;
        public static final int btnOK=0x7f090006;
        public static final int button1=0x7f09000c;
        public static final int button2=0x7f09000f;
        public static final int button3=0x7f090014;
        public static final int button4=0x7f09000d;
        public static final int button5=0x7f090011;
        public static final int button6=0x7f090015;
        public static final int button7=0x7f09000b;
        public static final int button8=0x7f090010;
        public static final int button9=0x7f090013;
        public static final int cancel=0x7f09001a;
        public static final int close=0x7f090017;
        public static final int content=0x7f090018;
        public static final int gameview=0x7f090016;
        public static final int iv_icon=0x7f090000;
        public static final int ok=0x7f090019;
        public static final int progressBar2=0x7f090002;
        public static final int relativeLayout1=0x7f090005;
        public static final int relativeLayout2=0x7f090008;
        public static final int tableLayout1=0x7f090009;
        public static final int tableRow1=0x7f09000a;
        public static final int tableRow2=0x7f09000e;
        public static final int tableRow3=0x7f090012;
        public static final int textView1=0x7f090003;
        public static final int tv_name=0x7f090001;
        public static final int txtInput=0x7f090004;
    }
    public static final class layout {
        public static final int crop_selector=0x7f030000;
        public static final int download=0x7f030001;
        public static final int inputlayout=0x7f030002;
        public static final int mainview=0x7f030003;
        public static final int mydialog=0x7f030004;
    }
    public static final class raw {
        public static final int logov=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int channel=0x7f05000a;
        public static final int ga_trackingId=0x7f050000;
        public static final int subchannel=0x7f05000b;
        public static final int ui_download_wait=0x7f050009;
        public static final int ui_input_btncancel=0x7f050007;
        public static final int ui_input_btnemo=0x7f050008;
        public static final int ui_input_btnok=0x7f050006;
        public static final int ui_input_label=0x7f050005;
        public static final int ui_quit_cancel=0x7f050004;
        public static final int ui_quit_conment=0x7f050002;
        public static final int ui_quit_ok=0x7f050003;
    }
    public static final class style {
        public static final int mydialog=0x7f080001;
        public static final int noborder=0x7f080000;
    }
}
