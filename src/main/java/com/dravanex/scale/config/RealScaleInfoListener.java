/*
 * Callback that receives a ScaleInfo object describing the scale.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleInfo;

/**
 * 秤的实时信息（类别、单位、版本）监听
 */
public interface RealScaleInfoListener {
    void onScaleInfo(ScaleInfo realScaleInfo);
}
