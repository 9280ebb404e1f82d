/*
 * Finds an id for the device and hands it out as an uppercase SHA-1 hex string. init reads the
 * telephony device id and falls back to the Wi-Fi MAC address, storing the result in cachedId.
 * getHashedId hashes that cached value, and CommandMessage uses it as the command name. When init
 * has not run or found nothing, "NOUUID" is returned instead.
 */
package com.dalrano.Connect;

import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.dalrano.chesslivf.lgApp;

import java.security.MessageDigest;

public final class DeviceId
{
    /**
     * Stays null until init runs.
     */
    private static String cachedId = null;

    private static String sha1Hex(String input)
    {
        MessageDigest digest;
        try
        {
            digest = MessageDigest.getInstance("SHA");
        } catch (Exception e) {
            digest = null;
            e.printStackTrace();
        }
        digest.update(input.getBytes());
        byte[] hashBytes = digest.digest();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < hashBytes.length; i++)
        {
            // A byte below 0x10 gives a single hex digit, so a "0" is added in front, which keeps
            // every byte at two characters and the result at 40.
            String hex = Integer.toHexString(0xFF & hashBytes[i]);
            if (hex.length() == 1)
                buffer.append("0" + hex);
            else
                buffer.append(hex);
        }
        return buffer.toString().toUpperCase();
    }

    /**
     * 优先使用设备号，取不到时使用Mac地址
     */
    public static void init()
    {
        // Must run before getHashedId, or the id stays empty and "NOUUID" is returned.
        cachedId =  getDeviceId();
        if (cachedId == null || cachedId.length() == 0)
            cachedId =  getMacAddress();
    }

    public static String getHashedId()
    {
        String hashedId;
        // With no id, the literal "NOUUID" is returned unhashed on every call, and stored in cachedId.
        if (cachedId == null || cachedId.length() == 0 || cachedId.equals("NOUUID"))
        {
            hashedId = "NOUUID";
            cachedId = hashedId;
        }
        else
        {
            hashedId = sha1Hex(cachedId);
        }
        return hashedId;
    }

    public static String getDeviceId()
    {
        String deviceId = "";
        try
        {
            // Any exception from the lookup makes this method return "", which sends init on to
            // the MAC address.
            TelephonyManager telephonyManager = (TelephonyManager)lgApp.appContext.getSystemService("phone");
            deviceId = telephonyManager.getDeviceId();
        }catch(Exception e)
        {
            return deviceId;
        }

        if ((deviceId == null) || (deviceId.length() == 0))
            deviceId = "";

        // 长度在10到24之间时补0到25位，超过25位则截断
        if ((deviceId.length() > 9) && (deviceId.length() < 25) && (deviceId.length() < 25))
            for (int i = 0; deviceId.length() < 25; i++)
                deviceId = deviceId + "0";
        if (deviceId.length() > 25)
            deviceId = deviceId.substring(0, 25);
        return deviceId;
    }

    /**
     * 获取Mac地址
     */
    private static String getMacAddress()
    {
        String macAddress = "";
        try
        {
            WifiManager wifiManager = (WifiManager)lgApp.appContext.getSystemService("wifi");
            macAddress = wifiManager.getConnectionInfo().getMacAddress();
        }catch(Exception e)
        {
            return macAddress;
        }

        if (macAddress != null && macAddress.length() != 0)
            macAddress = macAddress.replace(":", "");
        else
            macAddress = "";
        return macAddress;
    }
}
