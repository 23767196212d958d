/*
 * Checks whether newer firmware is available for the connected wristband. The static helpers and
 * check() all read cached device data from the WristbandManager that WristbandApplication returns
 * as its device performer. check() first checks that a device is connected and that its cached
 * version string is usable. It then sends that string in a GET query to a fixed server and parses
 * the JSON reply. It returns an UpdateVersionInfo only when the reply holds a usable record, and
 * null on every other path; the network call blocks the calling thread.
 */
package com.garmetor.wristband;

import android.text.TextUtils;
import android.util.Log;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.garmetor.wristband.bean.UpdateVersionInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：固件升级检测器
 */
public class DfuUpdateChecker {

    /**
     * Log tag taken from the class's simple name and used by every error log in check().
     */
    private static final String TAG = DfuUpdateChecker.class.getSimpleName();


    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private DfuUpdateChecker() {
    }


    /**
     * 获取最后一次连接成功的设备地址
     */
    public static String getCacheLastConnectDeviceAddress() {
        // The device performer is cast to WristbandManager, so a performer of any other type
        // throws ClassCastException here and in each helper below.
        WristbandManager wristbandManager = (WristbandManager) WristbandApplication.getDevicePerformer();
        return wristbandManager.getLastDeviceAddress();
    }


    /**
     * 获取最后一次连接成功的设备名字
     */
    public static String getCacheLastConnectDeviceName() {
        WristbandManager wristbandManager = (WristbandManager) WristbandApplication.getDevicePerformer();
        return wristbandManager.getLastDeviceName();
    }


    /**
     * 获取最后一次连接成功的设备固件版本号
     */
    public static String getCacheLastConnectDeviceVersion() {
        // Returns the same cached version string that check() sends to the server.
        WristbandManager wristbandManager = (WristbandManager) WristbandApplication.getDevicePerformer();
        return wristbandManager.getLastDeviceVersion();
    }


    /**
     * 向服务器检测
     *
     * @return 有版本更新时有数据，无更新则为null
     */
    public static UpdateVersionInfo check() {
        // conn and reader are declared outside the try so the finally block can release whichever
        // one was opened.
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        UpdateVersionInfo updateVersionInfo = null;
        boolean isDebug = WristbandApplication.isDebugEnable();

        WristbandManager wristbandManager = (WristbandManager) WristbandApplication.getDevicePerformer();

        // With no connected device, no request is made and null is returned.
        if (!wristbandManager.isConnect()) {
            if (isDebug) {
                Log.e(TAG, "check error:there is none connected device");
            }
            return updateVersionInfo;
        }

        final String hardwareVersion = wristbandManager.getLastDeviceVersion();
        if (TextUtils.isEmpty(hardwareVersion)) {
            if (isDebug) {
                Log.e(TAG, "check error:last hardware version is empty");
            }
            return updateVersionInfo;
        }

        // Only a version string of exactly 64 characters is sent, so a 63-character value returns
        // null before any network access.
        if (hardwareVersion.length() != 64) {
            if (isDebug) {
                Log.e(TAG, "check error:last hardware version length is not 64.");
            }
            return updateVersionInfo;
        }

        final String HOST_DEF = "https://dl.firmware-server.example:8380/open/";
        final String QUERY_NEW_FIRMWARE_VERSION = "updateVersionNew.action?";
        try {
            //请求服务器版本信息
            String urlStr = HOST_DEF + QUERY_NEW_FIRMWARE_VERSION + "hardwareInfo=" + hardwareVersion;
            URL url = new URL(urlStr);
            // The connection from url.openConnection() is passed through
            // HttpInstrumentation.openConnection and then cast to HttpURLConnection.
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            conn.setRequestMethod("GET");
            // Connect and read each time out after 5000 ms; a timeout raises an IOException, which
            // is caught below, so check() returns null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // getResponseCode sends the request and blocks until the server's status line arrives.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                //请求数据成功-解析数据

                //读取数据
                StringBuilder sb = new StringBuilder();
                InputStream is = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                String temp;
                // readLine drops line breaks, so the body is joined into one string before
                // parsing.
                while ((temp = reader.readLine()) != null) {
                    sb.append(temp);
                }

                // A body that is not a JSON object throws JSONException, which is caught below and
                // leaves the result null.
                JSONObject jsonObject = JSONObjectInstrumentation.init(sb.toString());
                //请求结果
                int status = jsonObject.optInt("status");
                // optInt gives 0 when "status" is missing or not a number, so such a reply takes
                // the failure branch.
                if (status == 1) {
                    //请求数据成功
                    JSONObject objInfo = jsonObject.optJSONObject("object");
                    // A status of 1 without an "object" means there is no update, and null is
                    // returned without logging.
                    if (objInfo != null) {
                        //请求有匹配数据 hardwareInfo,hardwareUrl,hardwareName ,note(更新日志)
                        String hardwareName = objInfo.optString("hardwareName");
                        String hardwareUrl = objInfo.optString("hardwareUrl");
                        String hardwareInfo = objInfo.optString("hardwareInfo");
                        String note = objInfo.optString("note");
                        // The record is rejected if the URL is empty or hardwareInfo is not 64
                        // characters long; optString gives "" for missing keys, so hardwareName
                        // and note may be empty.
                        if (TextUtils.isEmpty(hardwareUrl) || TextUtils.isEmpty(hardwareInfo) || hardwareInfo.length() != 64) {
                            Log.e(TAG, "check error:hardwareName->" + hardwareName + "\n" + "hardwareUrl->" + hardwareUrl + "\n" + "hardwareInfo->" + hardwareInfo + "\n" + "note->" + note);
                        } else {
                            //请求成功
                            updateVersionInfo = new UpdateVersionInfo();
                            updateVersionInfo.setHardwareInfo(hardwareInfo);
                            updateVersionInfo.setHardwareName(hardwareName);
                            updateVersionInfo.setHardwareUrl(hardwareUrl);
                            updateVersionInfo.setNote(note);
                        }
                    }
                } else {
                    //请求数据失败
                    if (isDebug) {
                        // errCode and msg are read only to build the debug log.
                        int errCode = jsonObject.optInt("errCode");
                        String msg = jsonObject.optString("msg");
                        Log.e(TAG, "check error:connection errCode->" + errCode + "  msg->" + msg);
                    }
                }
            } else {
                //请求失败
                if (isDebug) {
                    Log.e(TAG, "check error:connection responseCode->" + responseCode);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and the input stream, and
            // then disconnect releases the connection.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        // The result is non-null only when the success branch built an UpdateVersionInfo.
        return updateVersionInfo;
    }


}
