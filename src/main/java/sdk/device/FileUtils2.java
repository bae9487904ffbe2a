package sdk.device;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils2 {
    public static boolean existsInAssets(Context context, String path) {
        if (isAssetPath(path)) {
            String[] temp = path.split("/");
            String filename = temp[temp.length - 1];

            try {
                InputStream is = context.getAssets().open(filename);
                if (is != null) {
                    is.close();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return false;
    }

    public static boolean isReadableFile(File file) {
        return file.exists() && file.canRead();
    }

    /**
     * Assets are tried first, and otherwise the path must name an existing, readable file.
     */
    public static boolean existsAnywhere(Context context, String path) {
        if (existsInAssets(context, path)) {
            return true;
        }

        File file = new File(path);
        return isReadableFile(file);
    }

    public static String readFileOrAsset(Context context, String filepath) {
        try {
            if (filepath != null && filepath.startsWith("file:///android_asset/")) {
                String filename = filepath.replace("file:///android_asset/", "");
                return FileUtils2.readAssetText(context, filename);
            } else {
                return readFileText(new File(filepath));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log2.e("同步读取文件数据异常：" + e.getLocalizedMessage());
        }

        return null;
    }

    public static String getSdkFilePath(Context context) {
        return context.getFilesDir() + "/qnSDK/sdk.txt";
    }

    public static String readAssetText(Context context, String filename) {
        try {
            InputStream ins = context.getAssets().open(filename);
            InputStreamReader reader = new InputStreamReader(ins);
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder sb = new StringBuilder();
            String temp = null;
            // readLine drops line terminators and none are added back, so "a\nb" comes back as
            // "ab".
            while ((temp = bufferedReader.readLine()) != null) {
                sb.append(temp);
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log2.e("读取assets目录下文件数据异常:" + e.getLocalizedMessage());
        }

        return null;
    }

    /**
     * Returns null, not an exception, when the file is missing, cannot be read or fails partway,
     * and it joins lines with no separator, as readAssetText does.
     */
    public static String readFileText(File path) {
        try {
            if (path.exists() && path.canRead()) {// 如果存在本地就从本地读取
                BufferedReader in = new BufferedReader(new FileReader(path));
                StringBuilder sb = new StringBuilder();
                String sLine = "";

                while ((sLine = in.readLine()) != null) {
                    sb.append(sLine);
                }
                in.close();

                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log2.e("读取指定地址的文件数据异常:" + e.getLocalizedMessage());
        }

        return null;
    }

    public static boolean isAssetPath(String path) {
        return path != null && path.startsWith("file:///android_asset/");
    }

    public static boolean writeTextToFile(String text, String path) {
        File sdkPath = new File(path);

        try {
            if (!sdkPath.exists()) {
                // getParent is null for a bare file name, so this constructor throws and the
                // method returns false.
                File sdkParent = new File(sdkPath.getParent());
                sdkParent.mkdirs();
                sdkPath.createNewFile();
            }

            // FileOutputStream truncates an existing file, so the new text replaces all of the old
            // content, and getBytes uses the platform default charset.
            FileOutputStream out = new FileOutputStream(sdkPath);
            out.write(text.getBytes());
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log2.e("写数据到指定的文件异常:" + e.getLocalizedMessage());
        }

        return false;
    }

    public static boolean saveSdkFile(Context context, String text) {
        return writeTextToFile(text, getSdkFilePath(context));
    }
}
