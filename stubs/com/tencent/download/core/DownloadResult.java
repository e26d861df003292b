// Stand-in for the Tencent downloader (outside SDK, no registry serves it): a finished download.
package com.tencent.download.core;

public class DownloadResult {
    private final String url;
    private final String path;

    public DownloadResult(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
