/*
 * Holds the settings MegaRawdataManager reads when it is built: whether raw data is appended to a
 * file and under which name, and whether it is streamed to a server at ip and port. The manager
 * copies the two flags and the filename in its constructor, so later changes to them don't reach
 * an existing manager.
 */
package io.mega.megablelib;

/**
 * 采集原始数据相关配置
 */
public class MegaRawdataConfig {
    private boolean isFileEnable;   // 是否保存数据到文件

    private boolean isServerEnable; // 是否通过网络传输数据
    private String ip;              // 要传输到的IP
    private int port;               // 要连接的端口
    private String filename;

    /**
     * @param isFileEnable   是否保存数据到文件
     * @param isServerEnable 是否通过网络传输数据
     * @param ip             远程服务器IP
     * @param port           远程服务器Port
     */
    public MegaRawdataConfig(boolean isFileEnable, boolean isServerEnable, String ip, int port) {
        this.isFileEnable = isFileEnable;
        this.isServerEnable = isServerEnable;
        this.ip = ip;
        this.port = port;
    }

    /**
     * The four-argument constructor leaves filename null, and MegaRawdataManager then uses a name
     * generated by UtilsFile.
     */
    public MegaRawdataConfig(boolean isFileEnable, String filename, boolean isServerEnable, String ip, int port) {
        this(isFileEnable, isServerEnable, ip, port);
        this.filename = filename;
    }


    public boolean isFileEnable() {
        return isFileEnable;
    }

    public void setFileEnable(boolean fileEnable) {
        isFileEnable = fileEnable;
    }

    public boolean isServerEnable() {
        return isServerEnable;
    }

    public void setServerEnable(boolean serverEnable) {
        isServerEnable = serverEnable;
    }


    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
