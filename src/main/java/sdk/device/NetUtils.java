/*
 * Sends POST requests to endpoints under BASE_URL. Each public call builds a parameter map, and
 * post turns that map into a body through encryptParams and writes it as text/plain. The full
 * response body comes back decoded as UTF-8. Failures are printed and then rethrown to the caller,
 * not turned into null.
 */
package sdk.device;

import com.yl.pack.YLPacker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
    private static String BASE_URL = "https://api.example/";

    private static String buildUrl(String uri) {
        return BASE_URL + uri;
    }

    public static String initSdk(String appId) throws IOException {
        Map<String, Object> params = new HashMap();
        params.put("business_app_id", appId);
        params.put("current_sdk_version", "0.1.0");
        Log2.d("QNNetUtils", "请求参数:", appId + ";0.1.0");
        return post(buildUrl("/open_api/sdk/init"), params);
    }

    public static String registerDevice(String appId, String mac, String internalModel) throws IOException {
        Map<String, Object> params = new HashMap();
        params.put("appid", appId);
        params.put("mac", mac);
        params.put("internal_model", internalModel);
        Log2.d("QNNetUtils", "请求参数:", appId + ";" + mac + ";" + internalModel);
        return post(buildUrl("/open_api/sdk/register_device"), params);
    }

    public static String post(String url, Map<String, Object> params) throws IOException {
        try {
            URL u = new URL(url);
            HttpURLConnection uc = (HttpURLConnection) u.openConnection();
            uc.setDoOutput(true);
            uc.setDoInput(true);
            // Connecting may take up to 30 seconds, but each read waits at most 10 seconds before
            // timing out.
            uc.setConnectTimeout(30 * 1000);
            uc.setReadTimeout(10 * 1000);
            uc.setRequestMethod("POST");
            uc.setRequestProperty("Content-type", "text/plain");

            OutputStream os = uc.getOutputStream();
            String paramStr = encryptParams(params);
            Log2.d("QNNetUtils", "请求参数加密:", paramStr);
            os.write(paramStr.getBytes("UTF-8"));
            os.flush();
            os.close();

            // HttpURLConnection's getInputStream throws an IOException for error statuses, so only
            // successful responses reach this read.
            byte[] bodyBytes = readAll(uc.getInputStream());
            return new String(bodyBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes it and returns the
     * whole body as one array.
     */
    static byte[] readAll(InputStream ins) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] tmp = new byte[1024];
        int len;

        while ((len = ins.read(tmp)) != -1) {
            os.write(tmp, 0, len);
        }

        byte[] bodyBytes = os.toByteArray();

        os.close();
        ins.close();

        return bodyBytes;
    }

    static String encryptParams(Map<String, Object> params) {
        JSONObject json = new JSONObject();

        // Entries with null values are dropped, and every other value is sent as its toString
        // text, so the number 5 goes out as "5".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                try {
                    json.put(entry.getKey(), entry.getValue().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The JSON text is passed through YLPacker.pack, and that returned string is exactly what
        // post writes.
        return YLPacker.pack(json.toString());
    }
}
