/*
 * Gives each data-binding property name an int id, as static final fields with no methods and no
 * state. Every field here is set from a literal, so each is a compile-time constant that the Java
 * compiler copies into any class that reads it. After a value changes, those readers keep the old
 * number until they are recompiled. The class has no lookup from id back to name;
 * DataBinderMapperImpl in this package keeps its own table for that.
 */
package com.elmetra.sports2b.activity;

/**
 * Property ids for data binding: each name carries one int, and the values run 0 to 108 with one
 * value per name. The values match com.elmetra.sports2b.tim.BR name for name, so an id taken from
 * either class names the same property.
 */
public class BR {
  /**
   * The data-binding library treats id 0 as every property at once, so a change reported with it
   * refreshes all bound expressions of a binding.
   */
  public static final int _all = 0;

  /**
   * Fields are ordered by name, not by value. A new property needs the next unused value, 109,
   * here and in the tim BR, or ids from the two classes stop agreeing.
   */
  public static final int action = 101;

  public static final int actionBean = 105;

  /**
   * Neighboring fields can hold distant values: agpsUpdate is 78 while agpsUpdateTime below is 74.
   * To find a free id, scan the values, not the last field.
   */
  public static final int agpsUpdate = 78;

  public static final int agpsUpdateTime = 74;

  public static final int autoCallRemind = 53;

  public static final int autoMessageEnable = 69;

  public static final int autoPause = 58;

  public static final int background = 35;

  public static final int batteryStatus = 82;

  public static final int bindBean = 86;

  public static final int callRemindDelay = 51;

  public static final int callRemindDelayTime = 49;

  public static final int chartBridge = 92;

  public static final int clockBean = 76;

  public static final int clubName = 16;

  /**
   * competition holds 108, the highest value in use, which is where the next free id, 109, comes
   * from.
   */
  public static final int competition = 108;

  public static final int connectStatus = 77;

  public static final int connectStatusName = 42;

  public static final int connected = 81;

  /**
   * content, conversation, handler and timeline are literal constants here with 25, 24, 1 and 23,
   * while the tim BR assigns the same four values in a static block. Change both together so the
   * two classes still agree.
   */
  public static final int content = 25;

  public static final int conversation = 24;

  public static final int courseBean = 5;

  public static final int data = 95;

  public static final int dataSource = 104;

  public static final int desc = 12;

  public static final int dialLayout = 67;

  public static final int distanceMode = 57;

  public static final int drawable = 93;

  public static final int fitsSystemWindows = 40;

  public static final int floatingViewVisible = 97;

  public static final int formatTime = 55;

  public static final int halfMarathonTime = 89;

  public static final int handler = 1;

  public static final int hasProductScore = 14;

  public static final int header = 100;

  public static final int heartRateEnable = 63;

  public static final int icon = 96;

  public static final int iconLeftAction1 = 36;

  public static final int iconLeftAction2 = 31;

  public static final int iconRightAction1 = 29;

  public static final int iconRightAction2 = 30;

  public static final int image = 54;

  public static final int item = 3;

  public static final int leftAction1Visible = 37;

  public static final int leftAction2Visible = 38;

  public static final int list = 98;

  public static final int longClickName = 87;

  public static final int longClickSetting = 60;

  public static final int lowPowerMode = 73;

  public static final int marathonTime = 106;

  public static final int member = 71;

  public static final int msgBean = 75;

  public static final int myScore = 17;

  public static final int name = 6;

  public static final int overviewBean = 8;

  public static final int paceBean = 103;

  public static final int phone = 21;

  public static final int plan = 11;

  public static final int position = 22;

  public static final int profileBean = 83;

  public static final int profileVM = 20;

  public static final int progressTint = 99;

  public static final int qqMsgEnable = 48;

  public static final int recordBean = 94;

  public static final int repeat = 70;

  public static final int repeatString = 72;

  public static final int rightAction1Visible = 33;

  public static final int rightAction2Visible = 39;

  public static final int sedentaryBreakOnSleep = 47;

  public static final int sedentaryDuration = 50;

  public static final int sedentaryEnable = 59;

  public static final int sedentaryEndTime = 68;

  public static final int sedentaryStartTime = 44;

  public static final int selected = 107;

  public static final int shakeMode = 84;

  public static final int shakeModeEnable = 88;

  public static final int sleepEnable = 85;

  public static final int smsMsgEnable = 43;

  public static final int statistic = 90;

  public static final int stepBean = 2;

  public static final int stepCount = 65;

  public static final int subTitle = 4;

  public static final int teamBean = 19;

  public static final int teamName = 13;

  public static final int textLeftAction1 = 41;

  public static final int textLeftAction2 = 32;

  public static final int textRightAction1 = 26;

  public static final int textRightAction2 = 27;

  public static final int timeMode = 64;

  public static final int timeline = 23;

  public static final int title = 10;

  public static final int titleColor = 34;

  public static final int titleVisible = 28;

  public static final int trainingHolder = 91;

  public static final int type = 46;

  public static final int upToLightEnable = 66;

  public static final int upToLightRemainTime = 79;

  public static final int upToLightStartTime = 56;

  public static final int updateTime = 80;

  public static final int userAvatar = 15;

  public static final int userName = 18;

  public static final int versionName = 45;

  /**
   * viewModel (7) and vm (62) are separate properties with separate ids, so a value set under one
   * id is not seen through the other.
   */
  public static final int viewModel = 7;

  public static final int vm = 62;

  public static final int wearWrist = 9;

  public static final int wearingMode = 61;

  public static final int weekBean = 102;

  public static final int wxMsgEnable = 52;
}
