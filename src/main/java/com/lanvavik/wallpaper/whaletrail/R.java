package com.lanvavik.wallpaper.whaletrail;

public final class R {
    public static final class array {
        public static final int clouds=0x7f040000;
        public static final int willows=0x7f040001;
        public static final int trails=0x7f040002;
        public static final int trail_colors=0x7f040003;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background_sky=0x7f050000;
        public static final int background_ground=0x7f050001;
        public static final int trail_color_00=0x7f050002;
        public static final int trail_color_01=0x7f050003;
        public static final int trail_color_02=0x7f050004;
        public static final int trail_color_03=0x7f050005;
        public static final int trail_color_04=0x7f050006;
        public static final int trail_color_05=0x7f050007;
        public static final int trail_color_06=0x7f050008;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int blue_back_01=0x7f020001;
        public static final int blue_back_02=0x7f020002;
        public static final int blue_back_04=0x7f020003;
        public static final int blue_back_05=0x7f020004;
        public static final int blue_back_06=0x7f020005;
        public static final int blue_back_07=0x7f020006;
        public static final int blue_back_08=0x7f020007;
        public static final int blue_back_09=0x7f020008;
        public static final int blue_back_10=0x7f020009;
        public static final int blue_front_01=0x7f02000a;
        public static final int blue_front_02=0x7f02000b;
        public static final int blue_front_03=0x7f02000c;
        public static final int blue_front_04=0x7f02000d;
        public static final int bluedude_01=0x7f02000e;
        public static final int bluedude_02=0x7f02000f;
        public static final int bluedude_03=0x7f020010;
        public static final int bluedude_04=0x7f020011;
        public static final int bluedude_05=0x7f020012;
        public static final int bluedude_06=0x7f020013;
        public static final int bluedude_07=0x7f020014;
        public static final int bluedude_08=0x7f020015;
        public static final int bluedude_09=0x7f020016;
        public static final int bluedude_10=0x7f020017;
        public static final int cloud_00=0x7f020018;
        public static final int cloud_01=0x7f020019;
        public static final int cloud_02=0x7f02001a;
        public static final int cloud_03=0x7f02001b;
        public static final int cloud_04=0x7f02001c;
        public static final int cloud_05=0x7f02001d;
        public static final int cloud_06=0x7f02001e;
        public static final int cloud_07=0x7f02001f;
        public static final int cloud_08=0x7f020020;
        public static final int cloud_09=0x7f020021;
        public static final int icon=0x7f020022;
        public static final int orange_back_01=0x7f020023;
        public static final int orange_back_02=0x7f020024;
        public static final int orange_back_03=0x7f020025;
        public static final int orange_back_04=0x7f020026;
        public static final int orange_back_05=0x7f020027;
        public static final int orange_back_06=0x7f020028;
        public static final int orange_back_07=0x7f020029;
        public static final int orange_front_01=0x7f02002a;
        public static final int orange_front_02=0x7f02002b;
        public static final int orange_front_03=0x7f02002c;
        public static final int orange_front_04=0x7f02002d;
        public static final int orangedude1=0x7f02002e;
        public static final int orangedude10=0x7f02002f;
        public static final int orangedude11=0x7f020030;
        public static final int orangedude2=0x7f020031;
        public static final int orangedude3=0x7f020032;
        public static final int orangedude4=0x7f020033;
        public static final int orangedude5=0x7f020034;
        public static final int orangedude6=0x7f020035;
        public static final int orangedude7=0x7f020036;
        public static final int orangedude8=0x7f020037;
        public static final int orangedude9=0x7f020038;
        public static final int red_back_01=0x7f020039;
        public static final int red_back_03=0x7f02003a;
        public static final int red_back_05=0x7f02003b;
        public static final int red_back_06=0x7f02003c;
        public static final int red_back_07=0x7f02003d;
        public static final int red_back_08=0x7f02003e;
        public static final int red_front_02=0x7f02003f;
        public static final int red_front_05=0x7f020040;
        public static final int red_front_06=0x7f020041;
        public static final int red_front_07=0x7f020042;
        public static final int thumbnail=0x7f020043;
        public static final int trail_00=0x7f020044;
        public static final int trail_01=0x7f020045;
        public static final int trail_02=0x7f020046;
        public static final int trail_03=0x7f020047;
        public static final int trail_04=0x7f020048;
        public static final int willow_00=0x7f020049;
        public static final int willow_01=0x7f02004a;
        public static final int willow_02=0x7f02004b;
        public static final int willow_03=0x7f02004c;
        public static final int willow_04=0x7f02004d;
        public static final int willow_05=0x7f02004e;
        public static final int willow_06=0x7f02004f;
        public static final int willow_07=0x7f020050;
        public static final int yellow_back_11=0x7f020051;
        public static final int yellow_back_12=0x7f020052;
        public static final int yellow_back_13=0x7f020053;
        public static final int yellow_back_14=0x7f020054;
        public static final int yellow_back_15=0x7f020055;
        public static final int yellow_back_16=0x7f020056;
        public static final int yellow_back_17=0x7f020057;
        public static final int yellow_back_18=0x7f020058;
        public static final int yellow_front_04=0x7f020059;
        public static final int yellow_front_05=0x7f02005a;
        public static final int yellow_front_06=0x7f02005b;
        public static final int yellow_front_07=0x7f02005c;
        public static final int yellowdude1=0x7f02005d;
        public static final int yellowdude10=0x7f02005e;
        public static final int yellowdude11=0x7f02005f;
        public static final int yellowdude2=0x7f020060;
        public static final int yellowdude3=0x7f020061;
        public static final int yellowdude4=0x7f020062;
        public static final int yellowdude5=0x7f020063;
        public static final int yellowdude6=0x7f020064;
        public static final int yellowdude7=0x7f020065;
        public static final int yellowdude8=0x7f020066;
        public static final int yellowdude9=0x7f020067;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int description=0x7f070001;
    }
    public static final class xml {
        public static final int wallpaper=0x7f030000;
        public static final int world=0x7f030001;
    }
    public static final class dimen {
        public static final int trail_min_radius=0x7f060000;
        public static final int trail_max_radius=0x7f060001;
    }
}
