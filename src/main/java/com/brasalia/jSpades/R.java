package com.brasalia.jSpades;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int c10_1=0x7f020000;
        public static final int c10_2=0x7f020001;
        public static final int c10_3=0x7f020002;
        public static final int c10_4=0x7f020003;
        public static final int c11_1=0x7f020004;
        public static final int c11_2=0x7f020005;
        public static final int c11_3=0x7f020006;
        public static final int c11_4=0x7f020007;
        public static final int c12_1=0x7f020008;
        public static final int c12_2=0x7f020009;
        public static final int c12_3=0x7f02000a;
        public static final int c12_4=0x7f02000b;
        public static final int c13_1=0x7f02000c;
        public static final int c13_2=0x7f02000d;
        public static final int c13_3=0x7f02000e;
        public static final int c13_4=0x7f02000f;
        public static final int c14_1=0x7f020010;
        public static final int c14_2=0x7f020011;
        public static final int c14_3=0x7f020012;
        public static final int c14_4=0x7f020013;
        public static final int c15_4=0x7f020014;
        public static final int c16_4=0x7f020015;
        public static final int c17_4=0x7f020016;
        public static final int c18_4=0x7f020017;
        public static final int c2_1=0x7f020018;
        public static final int c2_2=0x7f020019;
        public static final int c2_3=0x7f02001a;
        public static final int c2_4=0x7f02001b;
        public static final int c3_1=0x7f02001c;
        public static final int c3_2=0x7f02001d;
        public static final int c3_3=0x7f02001e;
        public static final int c3_4=0x7f02001f;
        public static final int c4_1=0x7f020020;
        public static final int c4_2=0x7f020021;
        public static final int c4_3=0x7f020022;
        public static final int c4_4=0x7f020023;
        public static final int c53_4=0x7f020024;
        public static final int c54_4=0x7f020025;
        public static final int c55_4=0x7f020026;
        public static final int c56_4=0x7f020027;
        public static final int c5_1=0x7f020028;
        public static final int c5_2=0x7f020029;
        public static final int c5_3=0x7f02002a;
        public static final int c5_4=0x7f02002b;
        public static final int c6_1=0x7f02002c;
        public static final int c6_2=0x7f02002d;
        public static final int c6_3=0x7f02002e;
        public static final int c6_4=0x7f02002f;
        public static final int c7_1=0x7f020030;
        public static final int c7_2=0x7f020031;
        public static final int c7_3=0x7f020032;
        public static final int c7_4=0x7f020033;
        public static final int c8_1=0x7f020034;
        public static final int c8_2=0x7f020035;
        public static final int c8_3=0x7f020036;
        public static final int c8_4=0x7f020037;
        public static final int c9_1=0x7f020038;
        public static final int c9_2=0x7f020039;
        public static final int c9_3=0x7f02003a;
        public static final int c9_4=0x7f02003b;
        public static final int emptycard=0x7f02003c;
        public static final int icon=0x7f02003d;
        public static final int icon_droid=0x7f02003e;
        public static final int main=0x7f02003f;
        public static final int newark_iphone=0x7f020040;
        public static final int splash=0x7f020041;
        public static final int tablefelt=0x7f020042;
    }
    public static final class id {
        public static final int RL01=0x7f0600c0;
        public static final int ScrollView01=0x7f0600bf;
        public static final int TableLayout01=0x7f060000;
        public static final int accept2man=0x7f060063;
        public static final int adArea=0x7f060099;
        public static final int back=0x7f0600aa;
        public static final int beginButton=0x7f0600b7;
        public static final int bid0=0x7f060028;
        public static final int bid1=0x7f060029;
        public static final int bid10=0x7f060033;
        public static final int bid11=0x7f060034;
        public static final int bid12=0x7f060035;
        public static final int bid13=0x7f060036;
        public static final int bid14=0x7f060039;
        public static final int bid15=0x7f06003a;
        public static final int bid16=0x7f06003b;
        public static final int bid17=0x7f06003c;
        public static final int bid18=0x7f06003d;
        public static final int bid2=0x7f06002a;
        public static final int bid3=0x7f06002b;
        public static final int bid4=0x7f06002c;
        public static final int bid5=0x7f06002d;
        public static final int bid6=0x7f06002e;
        public static final int bid7=0x7f060030;
        public static final int bid8=0x7f060031;
        public static final int bid9=0x7f060032;
        public static final int bidButton=0x7f06003f;
        public static final int bidRow1=0x7f060027;
        public static final int bidRow2=0x7f06002f;
        public static final int bidTable=0x7f060026;
        public static final int blindBidMsg=0x7f060087;
        public static final int blindBidTable=0x7f060086;
        public static final int blindNo=0x7f060089;
        public static final int blindYes=0x7f060088;
        public static final int board4=0x7f0600cd;
        public static final int board4man3=0x7f0600cf;
        public static final int board4man4=0x7f0600d0;
        public static final int board5=0x7f0600ce;
        public static final int boardAndScore=0x7f060042;
        public static final int ch0=0x7f060047;
        public static final int ch1=0x7f060048;
        public static final int ch10=0x7f060052;
        public static final int ch11=0x7f060053;
        public static final int ch12=0x7f060054;
        public static final int ch13=0x7f060056;
        public static final int ch14=0x7f060057;
        public static final int ch15=0x7f060058;
        public static final int ch16=0x7f060059;
        public static final int ch17=0x7f06005a;
        public static final int ch2=0x7f060049;
        public static final int ch3=0x7f06004a;
        public static final int ch4=0x7f06004b;
        public static final int ch5=0x7f06004c;
        public static final int ch6=0x7f06004d;
        public static final int ch7=0x7f06004f;
        public static final int ch8=0x7f060050;
        public static final int ch9=0x7f060051;
        public static final int chat=0x7f060092;
        public static final int chatInput=0x7f060095;
        public static final int chatView=0x7f060094;
        public static final int dontShow=0x7f0600c8;
        public static final int ec0=0x7f06001b;
        public static final int ec1=0x7f060018;
        public static final int ec2=0x7f060016;
        public static final int ec3=0x7f060019;
        public static final int email=0x7f0600c4;
        public static final int endScreen=0x7f06008a;
        public static final int errorMsg=0x7f0600c7;
        public static final int firstname=0x7f0600c2;
        public static final int fourManButton=0x7f06009f;
        public static final int fourManKittyButton=0x7f0600a0;
        public static final int fourManSoloButton=0x7f0600a1;
        public static final int gameInfo=0x7f0600b0;
        public static final int gamername=0x7f0600c5;
        public static final int goHomeButton=0x7f060091;
        public static final int handLayout=0x7f060045;
        public static final int handrow1=0x7f060046;
        public static final int handrow2=0x7f06004e;
        public static final int handrow3=0x7f060055;
        public static final int help=0x7f06001d;
        public static final int hostButton=0x7f0600a4;
        public static final int hostText=0x7f0600b8;
        public static final int humanLostKitty=0x7f06006e;
        public static final int humanMsgKitty=0x7f06006f;
        public static final int humanPlayerRow=0x7f06001a;
        public static final int humanPlayerRowK=0x7f06006c;
        public static final int humanTableKitty=0x7f060070;
        public static final int joinButton=0x7f0600a5;
        public static final int kc0=0x7f06006d;
        public static final int kc1=0x7f06006a;
        public static final int kc2=0x7f060068;
        public static final int kc3=0x7f06006b;
        public static final int kh0=0x7f060072;
        public static final int kh1=0x7f060073;
        public static final int kh10=0x7f06007d;
        public static final int kh11=0x7f06007e;
        public static final int kh12=0x7f06007f;
        public static final int kh13=0x7f060081;
        public static final int kh14=0x7f060082;
        public static final int kh15=0x7f060083;
        public static final int kh16=0x7f060084;
        public static final int kh17=0x7f060085;
        public static final int kh2=0x7f060074;
        public static final int kh3=0x7f060075;
        public static final int kh4=0x7f060076;
        public static final int kh5=0x7f060077;
        public static final int kh6=0x7f060078;
        public static final int kh7=0x7f06007a;
        public static final int kh8=0x7f06007b;
        public static final int kh9=0x7f06007c;
        public static final int kittyArea=0x7f060065;
        public static final int kittyrow1=0x7f060071;
        public static final int kittyrow2=0x7f060079;
        public static final int kittyrow3=0x7f060080;
        public static final int lastname=0x7f0600c3;
        public static final int leadersButton=0x7f0600a6;
        public static final int mainArea=0x7f060001;
        public static final int mainTable=0x7f06009e;
        public static final int mpQuit=0x7f060098;
        public static final int mpWaitScreen=0x7f060096;
        public static final int mpWaitText=0x7f060097;
        public static final int no2Diamonds=0x7f0600cc;
        public static final int no2Spades=0x7f0600ca;
        public static final int otherScores=0x7f06008d;
        public static final int p1=0x7f06008e;
        public static final int p2=0x7f06008f;
        public static final int p3=0x7f060090;
        public static final int p2Andp4PlusPlayRow=0x7f060009;
        public static final int p2Andp4PlusPlayTable=0x7f060008;
        public static final int p2bid=0x7f06000f;
        public static final int p2bidRow=0x7f06000e;
        public static final int p2books=0x7f060011;
        public static final int p2booksRow=0x7f060010;
        public static final int p2name=0x7f06000d;
        public static final int p2nameRow=0x7f06000c;
        public static final int p2score=0x7f060013;
        public static final int p2scoreRow=0x7f060012;
        public static final int p4bid=0x7f060021;
        public static final int p4bidRow=0x7f060020;
        public static final int p4books=0x7f060023;
        public static final int p4booksRow=0x7f060022;
        public static final int p4name=0x7f06001f;
        public static final int p4nameRow=0x7f06001e;
        public static final int p4score=0x7f060025;
        public static final int p4scoreRow=0x7f060024;
        public static final int playMessage=0x7f060043;
        public static final int playMessageText=0x7f060044;
        public static final int playTable=0x7f060014;
        public static final int playTableKitty=0x7f060066;
        public static final int player1=0x7f0600ba;
        public static final int player2=0x7f06000a;
        public static final int player3=0x7f0600bd;
        public static final int player4=0x7f06001c;
        public static final int playerFourScore=0x7f060041;
        public static final int playerTwoScore=0x7f060040;
        public static final int players=0x7f0600b9;
        public static final int postChooseScreen=0x7f0600af;
        public static final int preChooseScreen=0x7f0600ab;
        public static final int quit=0x7f06000b;
        public static final int reject2man=0x7f060064;
        public static final int sandBagsOff=0x7f0600d5;
        public static final int sandBagsOn=0x7f0600d4;
        public static final int score150=0x7f0600d1;
        public static final int score250=0x7f0600d2;
        public static final int score500=0x7f0600d3;
        public static final int screenButtons=0x7f0600b6;
        public static final int scroll=0x7f0600c1;
        public static final int scrollText=0x7f060093;
        public static final int settingsButton=0x7f0600a7;
        public static final int sidePlayerRow=0x7f060017;
        public static final int sidePlayerRowK=0x7f060069;
        public static final int soundOff=0x7f0600d7;
        public static final int soundOn=0x7f0600d6;
        public static final int splashscreen=0x7f06009d;
        public static final int splashscreenFrame=0x7f06009c;
        public static final int submibutton=0x7f0600c6;
        public static final int tc=0x7f060062;
        public static final int team1=0x7f06005d;
        public static final int team1Layout=0x7f06005b;
        public static final int team1bid=0x7f06005e;
        public static final int team1books=0x7f06005f;
        public static final int team1row=0x7f06005c;
        public static final int team1score=0x7f060060;
        public static final int team2=0x7f060004;
        public static final int team2Layout=0x7f060002;
        public static final int team2bid=0x7f060005;
        public static final int team2books=0x7f060006;
        public static final int team2row=0x7f060003;
        public static final int team2score=0x7f060007;
        public static final int threeManRow=0x7f060038;
        public static final int threeManRow1=0x7f060037;
        public static final int threeManSoloButton=0x7f0600a2;
        public static final int topPlayerRow=0x7f060015;
        public static final int topPlayerRowK=0x7f060067;
        public static final int twoManButton=0x7f0600a3;
        public static final int twoManChooseArea=0x7f060061;
        public static final int txtBidView=0x7f06003e;
        public static final int txtBoard=0x7f0600b4;
        public static final int txtDeuceD=0x7f0600b5;
        public static final int txtDeuceS=0x7f0600b3;
        public static final int txtError=0x7f0600a9;
        public static final int txtGameType=0x7f0600b1;
        public static final int txtMax=0x7f0600b2;
        public static final int txtPlayer1=0x7f0600bb;
        public static final int txtPlayer2=0x7f0600bc;
        public static final int txtPlayer3=0x7f0600be;
        public static final int txtPleaseWait=0x7f0600a8;
        public static final int typeButtons=0x7f0600ad;
        public static final int typeText=0x7f0600ac;
        public static final int video=0x7f06009a;
        public static final int waitCancel=0x7f0600ae;
        public static final int webView=0x7f06009b;
        public static final int winnerScreen=0x7f06008b;
        public static final int winnerText=0x7f06008c;
        public static final int yes2Diamonds=0x7f0600cb;
        public static final int yes2Spades=0x7f0600c9;
    }
    public static final class layout {
        public static final int animcard=0x7f030000;
        public static final int gameview=0x7f030001;
        public static final int help=0x7f030002;
        public static final int home=0x7f030003;
        public static final int joinmp=0x7f030004;
        public static final int leaders=0x7f030005;
        public static final int listitem=0x7f030006;
        public static final int mpsetup=0x7f030007;
        public static final int register=0x7f030008;
        public static final int settings=0x7f030009;
    }
    public static final class raw {
        public static final int bomb=0x7f040000;
        public static final int decapitation=0x7f040001;
        public static final int shotgun=0x7f040002;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int fourMan=0x7f050001;
        public static final int fourManSolo=0x7f050002;
        public static final int help=0x7f050006;
        public static final int home=0x7f05000c;
        public static final int joinmp=0x7f05000a;
        public static final int kitty=0x7f050005;
        public static final int leaders=0x7f05000b;
        public static final int mpsetup=0x7f050009;
        public static final int register=0x7f050008;
        public static final int settings=0x7f050007;
        public static final int threeManSolo=0x7f050003;
        public static final int twoManSolo=0x7f050004;
    }
    public static final class styleable {
        /**
         Attributes that can be used with a AdView.
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_primaryTextColor
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_secondaryTextColor
         */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.brasalia.jSpades.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.brasalia.jSpades.R.attr#keywords}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_keywords = 3;
        /**
          <p>This symbol is the offset where the {@link com.brasalia.jSpades.R.attr#primaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.brasalia.jSpades.R.attr#refreshInterval}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        /**
          <p>This symbol is the offset where the {@link com.brasalia.jSpades.R.attr#secondaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        */
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    };
}
