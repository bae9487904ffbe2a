/*
 * Registers one device serial with a server in the background. runInBackground takes the URL, the
 * serial and a JSON body as its three string parameters, sends them through
 * NetUtils.registerDevice, unpacks the reply with YLPacker and reads its code field. On code 20000
 * the serial is added to the caller's deviceSnList and OK is reported; on 50000, an empty reply or
 * any exception, ERROR_REGISTER_DEVICE is reported. After execution the callback reference is
 * dropped.
 */
package com.qn.device.out;

import static com.qn.device.constant.CheckStatus.ERROR_REGISTER_DEVICE;
import static com.qn.device.constant.CheckStatus.OK;

import android.text.TextUtils;

import com.qn.device.listener.QNResultCallback;
import com.yl.pack.YLPacker;

import java.util.List;

import org.json.JSONObject;

import sdk.device.LogUtils;
import sdk.device.NetUtils;
import sdk.device.WeakAsyncTask;

/**
 * 注册设备异步请求
 */
class RegisterAsyncTask extends WeakAsyncTask<String, Integer, Void, QNBleApi> {

    /**
     * This is the caller's own list, changed in place on success so the caller can see which
     * serials were registered.
     */
    private List<String> deviceSnList;
    private QNResultCallback callback;

    public RegisterAsyncTask(QNBleApi api, QNResultCallback callback, List<String> deviceSnList) {
        super(api);
        this.callback = callback;
        this.deviceSnList = deviceSnList;
    }

    @Override
    protected Void runInBackground(final QNBleApi api, String... params) {
        // Parameters must come as (dataUrl, sn, json); fewer than three cause an index exception
        // before the try block.
        String dataUrl = params[0];
        String sn = params[1];
        String json = params[2];
        // An empty parameter is only logged and the callback is not called, so the caller gets no
        // result in that case.
        if (TextUtils.isEmpty(dataUrl)) {
            LogUtils.error("RegisterAsyncTask", "doInBackground中数据异常:" + dataUrl);
            return null;
        }

        if (TextUtils.isEmpty(sn)) {
            LogUtils.error("RegisterAsyncTask", "doInBackground中数据异常:" + sn);
            return null;
        }

        if (TextUtils.isEmpty(json)) {
            LogUtils.error("RegisterAsyncTask", "doInBackground中数据异常:" + json);
            return null;
        }

        try {
            String feedback = NetUtils.registerDevice(dataUrl, sn, json);
            String data = YLPacker.unpack(feedback);
            if (!TextUtils.isEmpty(data)) {
                JSONObject object = new JSONObject(data);
                String code = object.getString("code");
                // Codes are compared as strings, and a reply code other than 50000 or 20000
                // produces no callback at all.
                if (code.equalsIgnoreCase("50000")) {
                    LogUtils.error("RegisterAsyncTask", "注册设备服务器缺少参数");
                    callback.onResult(ERROR_REGISTER_DEVICE.getCode(), ERROR_REGISTER_DEVICE.getMsg());
                } else if (code.equalsIgnoreCase("20000")) {
                    deviceSnList.add(sn);
                    callback.onResult(OK.getCode(), OK.getMsg());
                }
            } else {
                LogUtils.error("RegisterAsyncTask", "注册设备服务器数据返回数据为空");
                callback.onResult(ERROR_REGISTER_DEVICE.getCode(), ERROR_REGISTER_DEVICE.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("RegisterAsyncTask", "注册设备服务器请求错误：" + e.getMessage());
            callback.onResult(ERROR_REGISTER_DEVICE.getCode(), ERROR_REGISTER_DEVICE.getMsg());
        }
        return null;
    }

    @Override
    protected void onPreExecuteTarget(QNBleApi api) {
    }

    @Override
    protected void onPostExecuteTarget(QNBleApi api, Void aVoid) {
        // Clearing the callback after the task finishes stops this task from holding it any
        // longer; every result was already delivered from runInBackground.
        callback = null;
    }
}
