/*
 * Directory filter that keeps only entries whose names match the log file name pattern in
 * LogFileInfo.
 */
package com.pridevan.plugin.ble.link.logging;

import java.io.File;
import java.io.FileFilter;

final class LogFileFilter implements FileFilter
{

    @Override
    public boolean accept(File pathname)
    {
        return LogFileInfo.isLogFileName(pathname.getName());
    }

}
