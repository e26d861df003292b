// Stand-in for the Tencent downloader (outside SDK, no registry serves it): downloads a URL for
// real with OkHttp into its cache folder (<cache dir>/<name>/<hash of the URL>), reporting
// progress, success, failure and cancel to the listener on its own threads; at most
// maxConcurrent downloads run at once, one per URL.
package com.tencent.download;

import android.content.Context;

import com.tencent.download.core.DownloadResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader {

    public interface DownloadListener {
        void onDownloadCanceled(String url);

        void onDownloadFailed(String url, DownloadResult result);

        void onDownloadProgress(String url, long totalSize, float percent);

        void onDownloadSucceed(String url, DownloadResult result);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final File cacheDir;
    private final Map<String, Call> running = new ConcurrentHashMap<>();
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    public Downloader(Context context, String appId, String name) {
        cacheDir = new File(context.getCacheDir(), name);
    }

    public void setMaxConcurrent(int count) {
        executor.shutdown();
        executor = Executors.newFixedThreadPool(Math.max(1, count));
    }

    public void enableHTTPRange(boolean enable) {
    }

    public boolean hasCache(String url) {
        return getCacheFile(url).exists();
    }

    public File getCacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** False when the URL is empty or already downloading. */
    public boolean download(final String url, final DownloadListener listener) {
        if (url == null || url.isEmpty() || running.containsKey(url)) {
            return false;
        }
        final Call call;
        try {
            call = CLIENT.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            return false;
        }
        running.put(url, call);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File target = getCacheFile(url);
                File part = new File(target.getPath() + ".part");
                try {
                    fetch(call, url, part, listener);
                    if (!part.renameTo(target)) {
                        throw new IOException("cannot move " + part);
                    }
                    running.remove(url);
                    listener.onDownloadSucceed(url, new DownloadResult(url, target.getPath()));
                } catch (IOException e) {
                    running.remove(url);
                    part.delete();
                    if (call.isCanceled()) {
                        listener.onDownloadCanceled(url);
                    } else {
                        listener.onDownloadFailed(url, new DownloadResult(url, null));
                    }
                }
            }
        });
        return true;
    }

    private void fetch(Call call, String url, File part, DownloadListener listener) throws IOException {
        Response response = call.execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            cacheDir.mkdirs();
            long total = response.body().contentLength();
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    listener.onDownloadProgress(url, total, total > 0 ? (float) done / total : 0f);
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }

    public void cancel(String url, DownloadListener listener) {
        Call call = running.get(url);
        if (call != null) {
            call.cancel();
        }
    }
}
