/*
 * Wraps a caller's search listener so that only results whose device type appears in the scan
 * filter's type list are passed on, using the plugin's checkScanFilter.
 */
package com.pridevan.plugin.ble;

import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTScanFilter;

class SearchResultFilter extends OnSearchingListener {

    final AHDevicePlugin plugin;

    final OnSearchingListener listener;
    final BTScanFilter filter;

    SearchResultFilter(AHDevicePlugin devicePlugin, BTScanFilter btScanFilter, OnSearchingListener callback) {
        this.plugin = devicePlugin;
        this.filter = btScanFilter;
        this.listener = callback;
    }

    /**
     * Only search results are forwarded; the other callbacks keep the empty base behaviour, so the
     * wrapped listener does not receive them.
     */
    @Override
    public void onSearchResults(BTDeviceInfo deviceInfo) {
        if ((deviceInfo != null) && this.plugin.checkScanFilter(this.filter.getTypes(), deviceInfo.getDeviceType())) {
            this.listener.onSearchResults(deviceInfo);
        }
    }
}
