/*
 * Builds a FileData bean from JSON text. Scalar settings are copied with org.json's opt getters,
 * six keys are copied only when present, and the "models" array becomes a list of ModelsBean
 * entries. Any exception prints its stack trace and makes the method return null, so callers must
 * treat null as no usable config.
 */
package sdk.device;

import com.qn.device.bean.FileData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileDataParser {

    public static FileData parseFileData(String content) {
        try {
            JSONObject json = new JSONObject(content);
            FileData fileData = new FileData();
            // A missing top-level key does not fail the parse, because optString gives "" and
            // optInt/optLong give 0, so an absent "default_model" sets an empty name.
            fileData.setAppId(json.optString("app_id"));
            fileData.setServerType(json.optInt("server_type"));
            fileData.setPackageNameArray(json.optString("package_name_array"));
            fileData.setConnectOther(json.optInt("connect_other"));
            fileData.setDefaultModel(json.optString("default_model"));
            fileData.setDefaultMethod(json.optInt("default_method"));
            fileData.setDefaultIndexFlag(json.optLong("default_index_flag"));
            fileData.setDefaultAddedFlag(json.optInt("default_added_flag"));
            fileData.setUpdateTimeStamp(json.optLong("update_time_stamp"));

            // These keys are guarded by has(), so when one is absent its setter is never called
            // and FileData keeps whatever value it already held.
            if (json.has("physique_flag")) {
                fileData.setPhysiqueFlag(json.optInt("physique_flag"));
            }

            if (json.has("docker_secret_key")) {
                fileData.setDockerSecretKey(json.optString("docker_secret_key"));
            }

            if (json.has("default_scale_name")) {
                fileData.setDefaultScaleName(json.optString("default_scale_name"));
            }

            if (json.has("follow_method_flag")) {
                fileData.setFollowMethodFlag(json.optInt("follow_method_flag"));
            }

            if (json.has("encrypt_res_flag")) {
                fileData.setEncryptResFlag(json.optInt("encrypt_res_flag"));
            }

            if (json.has("indicator_control_type")) {
                fileData.setIndicatorControlType(json.optInt("indicator_control_type"));
            }

            // optJSONArray returns null when "models" is missing or is not an array, so the
            // length() call below throws and the catch makes the whole parse return null.
            JSONArray modelsJson = json.optJSONArray("models");
            List<FileData.ModelsBean> models = new ArrayList<>();

            for (int i = 0; i < modelsJson.length(); i++) {
                FileData.ModelsBean modelsBean = new FileData.ModelsBean();
                // A non-object element gives null here, which also ends the parse with a null
                // result.
                JSONObject modelsObj = modelsJson.optJSONObject(i);
                modelsBean.setModel(modelsObj.optString("model"));
                modelsBean.setMethod(modelsObj.optInt("method"));
                modelsBean.setInternalModel(modelsObj.optString("internal_model"));
                modelsBean.setBodyIndexFlag(modelsObj.optLong("body_index_flag"));
                modelsBean.setAddedIndexFlag(modelsObj.optInt("added_index_flag"));
                models.add(modelsBean);
            }

            fileData.setModels(models);
            return fileData;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
