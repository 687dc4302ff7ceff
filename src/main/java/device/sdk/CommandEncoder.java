/*
 * Builds encrypted command packets for a device. buildCommand reads the current device record and
 * parameter Bundle from the SessionHolder singleton, derives key material from the record's eKey,
 * picks a PacketBuilder method by command number, and wraps the payload with
 * PacketBuilder.packCommand. setKey and getKey pass the encryption key straight through, so
 * PacketBuilder holds the key that this class and its own builders share. toHex renders bytes as
 * text for logging.
 */
package device.sdk;

import android.os.Bundle;
import android.util.Log;

/**
 * 发送指令工具包
 */

public class CommandEncoder {

    /**
     * 设置加密KEY
     *
     * @param key 加密KEY
     */
    public static void setKey(byte[] key) {
        // The key is checked through Logger.check and then stored by PacketBuilder, not by this
        // class.
        Logger.check(key != null);
        PacketBuilder.setKey(key);
    }

    /**
     * 获得加密KEY
     *
     * @return 加密KEY
     */
    public static byte[] getKey() {
        // Returns whatever PacketBuilder currently holds, normally the array last given to setKey.
        return PacketBuilder.getKey();
    }

    /**
     * 发送指令工具包 拼接包数据
     *
     * @param cmd_no 指令编号
     * @return 打包后的指令数据，失败时返回null
     */
    public static byte[] buildCommand(int cmd_no) {

        // Both the device and the bundle are read from the session singleton at call time, so
        // callers must fill SessionHolder before building a command.
        DeviceRecord record = SessionHolder.getInstance().device;
        Bundle bundle = SessionHolder.getInstance().bundle;
        // A null bundle is only skipped for logging here; commands 3, 4, 5, 10, 18, 20, 22 and 23
        // read from the bundle directly, so they need it set.
        if (bundle != null) {
            Logger.debug("bundle" + bundle.keySet());
        }
        // With no device record the method returns null before any key parsing, even for command
        // 3, which uses no device key.
        if (record == null) {
            return null;
        }
        String en_key;
        byte key_index;
        byte[] key_em;
        byte[] str_algo_g;
        // 添加设备指令不使用设备密钥
        if (cmd_no != 3) {
            // Every command except 3 pulls key data, key index and key string out of record.eKey.
            // The index text must parse as an int, or NumberFormatException leaves this method;
            // the byte cast keeps only the low 8 bits, so "300" becomes 44.
            key_em = AesCipher.toKeyBytes(CryptoUtils.getKeyData(record.eKey, false));
            key_index = (byte) Integer.parseInt(CryptoUtils.getKeyIndex(record.eKey, false));
            en_key = CryptoUtils.getKeyString(record.eKey, false);
            // The derived value from key string and index is the extra argument most builders take
            // next to key_em.
            str_algo_g = PacketUtils.deriveKey(en_key, key_index);
        } else {
            // Adding a device uses no device key: all key material is null and the index is fixed
            // at 1.
            key_em = null;
            en_key = null;
            str_algo_g = null;
            key_index = 1;
        }


        //加密之后的数据
        byte[] send_data = null;
        // Command numbers with no case, such as 1, 2, 17 or 27, fall to default and leave
        // send_data null, so the method returns null.
        switch (cmd_no) {

            case 0:
                // The key check sends the key index and the hex-decoded key string, not the AES
                // key bytes used by the other commands.
                send_data = PacketBuilder.buildKeyCheck(key_index, PacketUtils.hexToBytes(en_key));
                break;

            case 3:
                String dev = bundle.getString(Constants.KEY_MANAGER_ADD_DEV);
                byte[] dev_sn = PacketUtils.hexToBytes(dev);
                // A serial that hexToBytes cannot decode returns null here, without the error log
                // further down.
                if (dev_sn == null) {
                    return null;
                }
                send_data = PacketBuilder.buildAddDevice(dev_sn);
                break;
            case 4:
                String str = bundle.getString(Constants.KEY_SYC_SET_TIME);
                // The time text is turned into device date bytes by PacketUtils.parseDate; its
                // accepted format is set there.
                byte[] device_date = PacketUtils.parseDate(str);
                send_data = PacketBuilder.buildSetTime(device_date, key_em);

                Log.d("SendCMDUtils", "str=" + toHex(send_data));
                break;


            case 5:
                String old_pwd = bundle.getString(Constants.KEY_MODIFY_OLD_PWD);
                String new_pwd = bundle.getString(Constants.KEY_MODIFY_NEW_PWD);
                // Both passwords go through the same conversion before they are packed together.
                byte[] old_pwd_ = PacketUtils.passwordToBytes(old_pwd);
                byte[] new_pwd_ = PacketUtils.passwordToBytes(new_pwd);
                send_data = PacketBuilder.buildModifyPassword(old_pwd_, new_pwd_, key_em, str_algo_g);
                break;

            case 6:
                // Commands 6 to 9 and 21 check for a bundle, but their builders take only key
                // material.
                Logger.check(bundle != null);
                send_data = PacketBuilder.buildReadRecordCount(key_em, str_algo_g);
                break;

            case 7:
                Logger.check(bundle != null);
                send_data = PacketBuilder.buildDeleteAllRecords(key_em, str_algo_g);
                break;
            case 8:
                Logger.check(bundle != null);
                send_data = PacketBuilder.buildReadRecords(key_em, str_algo_g);
                break;
            case 9:
                Logger.check(bundle != null);
                send_data = PacketBuilder.buildSetParameters(key_em, str_algo_g);
                break;
            case 10:
                // Bundle.getInt gives 0 for a missing key, and the byte cast keeps the low 8 bits,
                // so a stored 300 is sent as 44.
                byte wiegand = (byte) bundle.getInt(Constants.KEY_WIEGAND);
                byte open_delay = (byte) bundle.getInt(Constants.KEY_OPEN_DELAY);
                byte devsw = (byte) bundle.getInt(Constants.KEY_CONTROL);

                byte dev_type = (byte) record.devType;
                Logger.debug("wg_format: " + wiegand + " open_delay: " + open_delay + " dev_switch:" + devsw);
                // Device type 2 gets the extended config, which also takes the derived key; every
                // other type gets the basic form with key_em only.
                if (dev_type == 2) {
                    send_data = PacketBuilder.buildDeviceConfigExtended(wiegand, open_delay, devsw, key_em, str_algo_g);
                } else {
                    send_data = PacketBuilder.buildDeviceConfig(wiegand, open_delay, devsw, key_em);
                }
                break;
            case 11:
                send_data = PacketBuilder.buildPhoneCard(key_em, str_algo_g);
                break;
            case 12:
                send_data = PacketBuilder.buildChildLock(key_em, str_algo_g);
                break;
            case 13:
                send_data = PacketBuilder.buildDoorControl(key_em, str_algo_g);
                break;
            case 14:
                send_data = PacketBuilder.buildTryError((byte) 0, (byte) 0, key_em);
                break;
            case 15:
                send_data = PacketBuilder.buildShakeManage((byte) 0x01, key_em);
                break;
            case 16:
                send_data = PacketBuilder.buildRc522Code((byte) 0x01, key_em);
                break;
            case 18://wifi配置

                // getByteArray returns null for missing keys, and those nulls are passed to the
                // builder unchanged.
                byte[] ip = bundle.getByteArray(Constants.KEY_IP_ADDRESS);
                byte[] port = bundle.getByteArray(Constants.KEY_PORT);
                byte[] name = bundle.getByteArray(Constants.KEY_AP_NAME);
                byte[] password = bundle.getByteArray(Constants.KEY_AP_PASSWORD);

                send_data = PacketBuilder.buildWifiConfig(ip, port, name, password, key_em, str_algo_g);
                break;
            case 19:
                send_data = PacketBuilder.buildDetectMove(key_em, str_algo_g);
                break;
            case 20:

                byte[] device_id = bundle.getByteArray(Constants.KEY_DEVICE_ID);
                byte[] mifare_section = bundle.getByteArray(Constants.KEY_MIFARE_SECTION);
                byte[] temp_dev_key = bundle.getByteArray(Constants.KEY_TMP_DEV_KEY);

                send_data = PacketBuilder.buildMifareConfig(device_id, mifare_section, temp_dev_key, key_em, str_algo_g);
                break;
            case 21:
                Logger.check(bundle != null);
                send_data = PacketBuilder.buildDehumidifier(key_em, str_algo_g);
                break;

            case 22:
                // getByte gives 0 when the key is absent. The value 1 makes the code read the four
                // static addresses; any other value is passed on as is, with null addresses.
                byte dhcp = bundle.getByte(Constants.KEY_DHCP_ENABLE);
                if (dhcp == 1) {
                    byte[] static_ip = bundle.getByteArray(Constants.KEY_STATIC_IP);
                    byte[] subnet_mask = bundle.getByteArray(Constants.KEY_SUBNET_MASK);
                    byte[] gateway = bundle.getByteArray(Constants.KEY_GATEWAY);
                    byte[] dns_server = bundle.getByteArray(Constants.KEY_DNS_SERVER);
                    send_data = PacketBuilder.buildIpConfig((byte) 1, static_ip, subnet_mask, gateway, dns_server, key_em, str_algo_g);
                } else {
                    send_data = PacketBuilder.buildIpConfig(dhcp, null, null, null, null, key_em, str_algo_g);
                }
                break;
            case 23:
                byte[] serverIP = bundle.getByteArray(Constants.KEY_SERVER_IP);
                byte[] serverPort = bundle.getByteArray(Constants.KEY_SERVER_PORT);
                send_data = PacketBuilder.buildServerConfig(serverIP, serverPort, key_em, str_algo_g);
                break;
            case 24:
                send_data = PacketBuilder.buildTempHumidity(key_em, str_algo_g);
                break;
            case 25:
                // Commands 25 and 32 share this builder and differ only in the trailing byte, 19
                // or 27.
                send_data = PacketBuilder.buildSubCommand(key_em, str_algo_g, (byte) 19);
                break;
            case 26:
                send_data = PacketBuilder.buildDeviceTemp(key_em, str_algo_g);
                break;
            case 29:
                send_data = PacketBuilder.buildCounter(key_em, str_algo_g);
                break;
            case 30:
                send_data = PacketBuilder.buildDetectMove2(key_em, str_algo_g);
                break;
            case 31:
                send_data = PacketBuilder.buildDistanceConfig(key_em, str_algo_g);
                break;
            case 32:
                send_data = PacketBuilder.buildSubCommand(key_em, str_algo_g, (byte) 27);
                break;
            case 33:
                send_data = PacketBuilder.buildLinkNet(key_em, str_algo_g);
                break;
            case 35:
                send_data = PacketBuilder.buildNb(key_em, str_algo_g);
                break;
            default:
                break;
        }
        // Reached both for an unmatched command number and for a builder that returned null.
        if (send_data == null) {
            Logger.error("send_data null");
            return null;
        }
        // Only a non-null payload reaches the outer framing step.
        byte[] cmd_context = PacketBuilder.packCommand(send_data);
        return cmd_context;
    }


    /**
     * Each byte is masked with 0xFF so negative bytes do not sign-extend, then padded to two
     * lowercase hex digits: (byte) -1 gives "ff" and 10 gives "0a". An empty array gives "".
     */
    public static String toHex(byte[] by) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < by.length; i++) {
            String hex = Integer.toHexString(by[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
