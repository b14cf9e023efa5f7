/*
 * Sends POST requests for presenter subclasses. post tells the callback that a request is
 * starting, then runs the work on a shared background pool: it builds a multipart/form-data body,
 * sends it, and parses the reply with Gson into the requested class. The outcome is then posted
 * back to the main thread. There, success or onFaild runs and is followed by onNetFinish, even if
 * the handler throws, so each onNetStart is paired with an onNetFinish. Subclasses override
 * success and onFaild, whose base versions do nothing.
 */
package com.dalvirex.baseproject;

import android.os.Handler;
import android.os.Looper;

import com.dalvirex.baseproject.net.callback.GActivityCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * @description描述: 代理类的基类. post 在子线程用 multipart/form-data 发请求, 返回的 json 用 Gson
 * 解析成 bean, 再回到主线程调用 success / onFaild (子类重写后交给 callback).
 */
public class BasePre {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Both timeouts are in milliseconds: 15 s to connect and 30 s to read.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /** 网络请求线程池, 守护线程不挡进程退出 */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // The cached pool starts a thread for each concurrent request and reuses idle ones,
            // and every thread gets the same name.
            Thread thread = new Thread(r, "BasePre-net");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * All requests share one Gson instance, which can be used from several threads at once.
     */
    private static final Gson GSON = new Gson();

    /**
     * Receives onNetStart before and onNetFinish after every request made through this instance.
     */
    protected GActivityCallback callback;

    public BasePre(GActivityCallback callback) {
        this.callback = callback;
    }

    /**
     * 新建请求参数
     */
    public RequestParams getParamas(String url) {
        return new RequestParams(url);
    }

    /**
     * 发 POST 请求, 返回内容解析成 bean. 网络或 HTTP 错误 onFaild(code, false, ex),
     * 返回内容解析不成 bean onFaild(code, true, ex).
     */
    public void post(final RequestParams params, final int requestCode, final Class<?> bean) {
        // The handler is bound to the main looper, so results reach the main thread whichever
        // thread called post.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Runs synchronously on the caller's thread, before the request is queued.
        callback.onNetStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    // A bad URL, an I/O error or a non-2xx status all end up here and are reported
                    // with isOnCallback false.
                    body = request(params);
                } catch (final Exception ex) {
                    deliverFaild(handler, requestCode, false, ex);
                    return;
                }
                final Object result;
                try {
                    // Gson returns null for an empty body, and that is turned into a parse failure
                    // so success never receives null. For example, a 200 reply with no content
                    // reaches onFaild with isOnCallback true.
                    result = GSON.fromJson(body, bean);
                    if (result == null) {
                        throw new JsonParseException("返回内容为空: " + params.getUri());
                    }
                } catch (final RuntimeException ex) {
                    deliverFaild(handler, requestCode, true, ex);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            success(result, requestCode);
                        } finally {
                            // The finally block pairs onNetFinish with onNetStart even when
                            // success throws; the exception still propagates on the main thread
                            // afterwards.
                            callback.onNetFinish();
                        }
                    }
                });
            }
        });
    }

    /**
     * 请求成功, 子类重写
     */
    public void success(Object obj, int requestCode) {
    }

    /**
     * 请求失败, 子类重写
     */
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
    }

    /**
     * Posts the failure to the main thread and keeps the same onNetFinish pairing as the success
     * path.
     */
    private void deliverFaild(Handler handler, final int requestCode, final boolean isOnCallback, final Throwable ex) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onFaild(requestCode, isOnCallback, ex);
                } finally {
                    callback.onNetFinish();
                }
            }
        });
    }

    /**
     * 发送请求, 返回响应内容; HTTP 状态不是 2xx 时抛 IOException
     */
    private static String request(RequestParams params) throws IOException {
        // The boundary is random hex with the dashes removed, which is unlikely to appear inside
        // field values or file bytes.
        String boundary = "----BasePre" + UUID.randomUUID().toString().replace("-", "");
        // The whole body, files included, is built in memory before connecting, so its exact
        // length is known up front.
        byte[] body = multipartBody(params, boundary);
        HttpURLConnection conn = (HttpURLConnection) new URL(params.getUri()).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Fixed-length streaming sends a Content-Length header and writes the bytes straight
            // out, without buffering them again inside the connection.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            // getResponseCode waits for the reply. Only 200 to 299 go on to read the body; a 404,
            // for example, becomes an IOException that names the URL.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage() + ": " + params.getUri());
            }
            InputStream in = conn.getInputStream();
            try {
                // The reply is always decoded as UTF-8, whatever charset the response declares.
                return new String(readAll(in), UTF_8);
            } finally {
                in.close();
            }
        } finally {
            // disconnect runs on every path, including the exception thrown for a bad status.
            conn.disconnect();
        }
    }

    /**
     * 文本参数做表单字段 (UTF-8, 值为 null 的不发), 文件参数做文件部分
     * (文件不存在或长度为 0 的不发: 清掉的图片位置放的就是空文件)
     */
    private static byte[] multipartBody(RequestParams params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each field part opens with --boundary, and a blank line separates its header from its
        // value.
        for (Map.Entry<String, String> entry : params.getBodyParams()) {
            if (entry.getValue() == null) {
                continue;
            }
            write(out, "--" + boundary + "\r\n");
            write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
            write(out, entry.getValue());
            write(out, "\r\n");
        }
        for (Map.Entry<String, File> entry : params.getFileParams()) {
            File file = entry.getValue();
            // Null entries, missing paths, directories and zero-length files are all left out of
            // the body.
            if (file == null || !file.isFile() || file.length() == 0) {
                continue;
            }
            // The MIME type is guessed from the file extension, for example photo.jpg gives
            // image/jpeg. When it cannot be guessed, application/octet-stream is used.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            write(out, "--" + boundary + "\r\n");
            write(out, "Content-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\n");
            write(out, "Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n");
            InputStream in = new FileInputStream(file);
            try {
                // The whole file is read into memory and copied into the body.
                out.write(readAll(in));
            } finally {
                in.close();
            }
            write(out, "\r\n");
        }
        // The closing delimiter has two trailing dashes and is written even when no part was
        // added.
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(UTF_8));
    }

    /**
     * Reads to end of stream in 8 KiB chunks; an empty stream yields an empty array.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
