package com.dravanex.struct.brivolio.model.callback;

import com.dravanex.struct.brivolio.model.BrivoLioData;

import java.util.ArrayList;

/**
 * 存储数据解析完成的回调
 */
public interface SendStorageDataCallback {
    /**
     * @param storageDataList 存储数据
     * @param isReportList    是否为完整接收后的上报
     */
    void invoke(ArrayList<BrivoLioData> storageDataList, boolean isReportList);
}
