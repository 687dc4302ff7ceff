/*
 * Holds shared constants: string keys under which command parameters and device details are stored
 * in a Bundle, and a table of integer codes. CommandEncoder reads its command inputs by these
 * keys, so the writer and reader of a value must use the same constant. The integer codes are
 * named after their own values.
 */
package device.sdk;

/**
 * Every member is a public static final constant and the class holds no state. Because each is a
 * compile-time constant, its value is copied into the classes that use it, so changing a value
 * needs those classes rebuilt too.
 */
public class Constants {

    /**
     * 门磁绑定的设备门号
     */
    public static final String KEY_DEVICE_DOOR_NO = "com.synotor.sdk.ConstantsUtils.DEVICE_DOOR_NO";

    /**
     * 设备ID
     */
    public static final String KEY_DEVICE_ID = "com.synotor.sdk.ConstantsUtils.DEVICE_ID";

    /**
     * 是否启用DHCP
     */
    public static final String KEY_DHCP_ENABLE = "com.synotor.sdk.ConstantsUtils.DHCP_ENABLE";

    /**
     * The four address keys are read with getByteArray by command 22, and only when the DHCP byte
     * is 1; with any other value they are never read.
     */
    public static final String KEY_STATIC_IP = "com.synotor.sdk.ConstantsUtils.STATIC_IP";
    public static final String KEY_SUBNET_MASK = "com.synotor.sdk.ConstantsUtils.SUBNET_MASK";
    public static final String KEY_GATEWAY = "com.synotor.sdk.ConstantsUtils.GATEWAY";
    public static final String KEY_DNS_SERVER = "com.synotor.sdk.ConstantsUtils.DNS_SERVER";
    /**
     * Command 23 reads these two keys as byte arrays and passes them to the builder; a missing key
     * gives null.
     */
    public static final String KEY_SERVER_IP = "com.synotor.sdk.ConstantsUtils.SERVER_IP";
    public static final String KEY_SERVER_PORT = "com.synotor.sdk.ConstantsUtils.SERVER_PORT";

    /**
     * Mifare扇区
     */
    public static final String KEY_MIFARE_SECTION = "com.synotor.sdk.ConstantsUtils.MIFARE_SECTION";
    /**
     * 临时设备密钥
     */
    public static final String KEY_TMP_DEV_KEY = "com.synotor.sdk.ConstantsUtils.TMP_DEV_KEY";
    /**
     * 用户ID列表
     */
    public static final String KEY_USERIDS = "com.synotor.sdk.ConstantsUtils.USERIDS";
    /**
     * 卡号列表
     */
    public static final String KEY_CARDNUMBERS = "com.synotor.sdk.ConstantsUtils.CARDNUMBERS";
    /**
     * wifi名称
     */
    public static final String KEY_WIFI_NAME = "com.synotor.sdk.ConstantsUtils.WIFI_NAME";
    /**
     * wifi密码
     */
    public static final String KEY_WIFI_PWD = "com.synotor.sdk.ConstantsUtils.WIFI_PWD";
    /**
     * 设备功能配置
     */
    public static final String KEY_DEVICE_CONFIG_FUNCTION = "com.synotor.sdk.ConstantsUtils.DEVICE_CONFIG_FUNCTION";
    /**
     * 设备时间
     */
    public static final String KEY_DEVICE_DATE = "com.synotor.sdk.ConstantsUtils.DEVICE_DATE";
    /**
     * 设备电量
     */
    public static final String KEY_DEVICE_ELECTRICITY = "com.synotor.sdk.DEVICE_ELECTRICITY";
    /**
     * 设备RSSI
     */
    public static final String KEY_DEVICE_RSSI = "com.synotor.sdk.DEVICE_RSSI";
    /**
     * 设备信号
     */
    public static final String KEY_DEVICE_SIGNAL = "com.synotor.sdk.DEVICE_SIGNAL";
    /**
     * 添加设备
     */
    public static final String KEY_MANAGER_ADD_DEV = "com.synotor.sdk.ConstantsUtils.MANAGER_ADD_DEV";
    /**
     * 同步设备时间
     */
    public static final String KEY_SYC_SET_TIME = "com.synotor.sdk.ConstantsUtils.SYC_SET_TIME";
    /**
     * 修改密码旧密码
     */
    public static final String KEY_MODIFY_OLD_PWD = "com.synotor.sdk.ConstantsUtils.MODIFY_OLD_PWD";
    /**
     * 修改密码的新密码
     */
    public static final String KEY_MODIFY_NEW_PWD = "com.synotor.sdk.ConstantsUtils.MODIFY_NEW_PWD";
    /**
     * 设置摇动与信号强度
     */
    public static final String KEY_SET_SHAKE_RSSI = "com.synotor.sdk.ConstantsUtils.SET_SHAKE_RSSI";
    /**
     * 读取数量
     */
    public static final String KEY_RECORD_READCOUNT = "com.synotor.sdk.ConstantsUtils.RECORD_READCOUNT";

    /**
     * Unlike most keys here, this one is a short bare word with no long prefix, so it can clash
     * with any other short key written into the same Bundle or map.
     */
    public static final String KEY_SERIAL_NUMBER = "serialNumber";
    /**
     * 设备SN
     */
    public static final String KEY_DEV_SN = "com.synotor.sdk.ConstantsUtils.DEV_SN";
    /**
     * Another short bare key; it must not be confused with KEY_DEVICE_DATE, which has a different
     * string.
     */
    public static final String KEY_DATE = "date";
    /**
     * 设备MAC地址
     */
    public static final String KEY_DEV_MAC = "com.synotor.sdk.ConstantsUtils.DEV_MAC";
    /**
     * A short bare key with no prefix, like the others of this style.
     */
    public static final String KEY_TYPE = "type";
    /**
     * 卡号
     */
    public static final String KEY_CARDNO = "com.synotor.sdk.ConstantsUtils.CARDNO";
    /**
     * A short bare key; any code that stores a value under the same word in a shared Bundle would
     * overwrite it.
     */
    public static final String KEY_RESULT = "result";
    /**
     * 设备类型
     */
    public static final String KEY_DEV_TYPE = "com.synotor.sdk.ConstantsUtils.DEV_TYPE";
    /**
     * Differs from KEY_CARDNO and KEY_CARD_NUMBER; each of the three is a different string, so a
     * value written under one is not found under another.
     */
    public static final String KEY_CARD_NO = "cardno";
    /**
     * 权限
     */
    public static final String KEY_PRIVILEGE = "com.synotor.sdk.ConstantsUtils.PRIVILEGE";
    /**
     * A short bare key with no prefix.
     */
    public static final String KEY_USER_IDENTITY = "userIdentity";
    /**
     * Keeps the long prefixed form used by most keys, even though it has no doc comment.
     */
    public static final String KEY_OPEN_TYPE = "com.synotor.sdk.ConstantsUtils.OPEN_TYPE";
    /**
     * Separate from KEY_MODIFY_OLD_PWD, KEY_MODIFY_NEW_PWD and KEY_AP_PASSWORD; each is its own
     * string.
     */
    public static final String KEY_PASSWORD = "password";
    /**
     * 是否已验证
     */
    public static final String KEY_VERIFIED = "com.synotor.sdk.ConstantsUtils.VERIFIED";
    /**
     * A short bare key with no prefix.
     */
    public static final String KEY_QR_CODE = "qrcode";
    /**
     * 开始时间
     */
    public static final String KEY_START_DATE = "com.synotor.sdk.ConstantsUtils.START_DATE";
    /**
     * A short bare key with no prefix.
     */
    public static final String KEY_FLOOR_PERMISSIONS = "floorPermissions";
    /**
     * 结束时间
     */
    public static final String KEY_END_DATE = "com.synotor.sdk.ConstantsUtils.END_DATE";

    /**
     * Follows neither the long prefix nor the bare-word style; it is a single underscore-joined
     * word.
     */
    public static final String KEY_ACCESS_TOKEN = "doormaster_sdk_accesstoken";
    /**
     * 使用次数
     */
    public static final String KEY_USE_COUNT = "com.synotor.sdk.ConstantsUtils.USE_COUNT";
    /**
     * 加密KEY
     */
    public static final String KEY_EKEY = "com.synotor.sdk.ConstantsUtils.EKEY";
    /**
     * 韦根格式
     */
    public static final String KEY_WIEGAND = "com.synotor.sdk.ConstantsUtils.WIEGAND";
    /**
     * 设备开关
     */
    public static final String KEY_CONTROL = "com.synotor.sdk.ConstantsUtils.CONTROL";
    /**
     * 开门延时
     */
    public static final String KEY_OPEN_DELAY = "com.synotor.sdk.ConstantsUtils.OPEN_DELAY";
    /**
     * 设置ip地址
     */
    public static final String KEY_IP_ADDRESS = "com.synotor.sdk.ConstantsUtils.IP_ADDRESS";
    /**
     * Read with getByteArray by command 18, together with KEY_IP_ADDRESS.
     */
    public static final String KEY_PORT = "com.synotor.sdk.ConstantsUtils.PORT";
    /**
     * Also read by command 18 as a byte array; it is a separate string from KEY_WIFI_NAME.
     */
    public static final String KEY_AP_NAME = "com.synotor.sdk.ConstantsUtils.AP_NAME";
    /**
     * Also read by command 18 as a byte array; it is a separate string from KEY_WIFI_PWD.
     */
    public static final String KEY_AP_PASSWORD = "com.synotor.sdk.ConstantsUtils.AP_PASSWORD";
    /**
     * 注册卡号数量
     */
    public static final String KEY_REG_CARDS_NUMS = "com.synotor.sdk.ConstantsUtils.REG_CARDS_NUMS";
    /**
     * 注册手机号数量
     */
    public static final String KEY_REG_PHONE_NUMS = "com.synotor.sdk.ConstantsUtils.REG_PHONE_NUMS";
    /**
     * 最大存储数量
     */
    public static final String KEY_MAX_CONTAINER = "com.synotor.sdk.ConstantsUtils.MAX_CONTAINER";
    /**
     * 固件版本号
     */
    public static final String KEY_DEV_VERSION = "com.synotor.sdk.ConstantsUtils.DEV_VERSION";
    /**
     * 设备支持功能
     */
    public static final String KEY_DEV_SUPPORT_FUN = "com.synotor.sdk.ConstantsUtils.DEV_SUPPORT_FUN";
    /**
     * 设备管理员密码
     */
    public static final String KEY_DEVICE_MANAGER_PWD = "com.synotor.sdk.ConstantsUtils.DEVICE_MANAGER_PWD";
    /**
     * 读取卡号
     */
    public static final String KEY_CARD_NUMBER = "com.synotor.sdk.ConstantsUtils.CardsManageActivity.CARD_NUMBER";
    /**
     * Each CODE constant's name spells out its own value, so the name adds nothing beyond the
     * number. The positive codes run from 1 to 17, then 48 to 55, then 91 to 93.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    /**
     * The positive values jump from 17 to 48 here.
     */
    public static final int CODE_48 = 48;
    public static final int CODE_49 = 49;
    public static final int CODE_50 = 50;
    public static final int CODE_51 = 51;
    public static final int CODE_52 = 52;
    public static final int CODE_53 = 53;
    public static final int CODE_54 = 54;
    public static final int CODE_55 = 55;
    /**
     * A second jump, from 55 to 91.
     */
    public static final int CODE_91 = 91;
    public static final int CODE_92 = 92;
    public static final int CODE_93 = 93;
    /**
     * Zero is declared on its own, between the positive and negative groups.
     */
    public static final int CODE_0 = 0;
    /**
     * The negative codes run from -1 to -27, then -41 to -44, then -100 to -114.
     */
    public static final int CODE_MINUS_1 = -1;
    public static final int CODE_MINUS_2 = -2;
    public static final int CODE_MINUS_3 = -3;
    public static final int CODE_MINUS_4 = -4;
    public static final int CODE_MINUS_5 = -5;
    public static final int CODE_MINUS_6 = -6;
    public static final int CODE_MINUS_7 = -7;
    public static final int CODE_MINUS_8 = -8;
    public static final int CODE_MINUS_9 = -9;
    public static final int CODE_MINUS_10 = -10;
    public static final int CODE_MINUS_11 = -11;
    public static final int CODE_MINUS_12 = -12;
    public static final int CODE_MINUS_13 = -13;
    public static final int CODE_MINUS_14 = -14;
    public static final int CODE_MINUS_15 = -15;
    public static final int CODE_MINUS_16 = -16;
    public static final int CODE_MINUS_17 = -17;
    public static final int CODE_MINUS_18 = -18;
    public static final int CODE_MINUS_19 = -19;
    public static final int CODE_MINUS_20 = -20;
    public static final int CODE_MINUS_21 = -21;
    public static final int CODE_MINUS_22 = -22;
    public static final int CODE_MINUS_23 = -23;
    public static final int CODE_MINUS_24 = -24;
    public static final int CODE_MINUS_25 = -25;
    public static final int CODE_MINUS_26 = -26;
    public static final int CODE_MINUS_27 = -27;
    /**
     * The negative values jump from -27 to -41 here.
     */
    public static final int CODE_MINUS_41 = -41;
    public static final int CODE_MINUS_42 = -42;
    public static final int CODE_MINUS_43 = -43;
    public static final int CODE_MINUS_44 = -44;
    /**
     * A further jump, from -44 to -100; a new code should be checked against the whole list so it
     * does not reuse a value.
     */
    public static final int CODE_MINUS_100 = -100;
    public static final int CODE_MINUS_101 = -101;
    public static final int CODE_MINUS_102 = -102;
    public static final int CODE_MINUS_103 = -103;
    public static final int CODE_MINUS_104 = -104;
    public static final int CODE_MINUS_105 = -105;
    public static final int CODE_MINUS_106 = -106;
    public static final int CODE_MINUS_107 = -107;
    public static final int CODE_MINUS_108 = -108;
    public static final int CODE_MINUS_109 = -109;
    public static final int CODE_MINUS_110 = -110;
    public static final int CODE_MINUS_111 = -111;
    public static final int CODE_MINUS_112 = -112;
    public static final int CODE_MINUS_113 = -113;
    public static final int CODE_MINUS_114 = -114;
}
