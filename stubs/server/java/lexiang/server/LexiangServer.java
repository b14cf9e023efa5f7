// 乐享后台的替身 (stand-in for the app's backend at <lexiang.server>): HTTP 部分。
// JDK HttpServer, 只绑 127.0.0.1; 读表单 (urlencoded / multipart), 交给 Cafe 处理, 答 JSON;
// GET /cafe/upload/... 送回上传的文件和二维码图片。
package lexiang.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class LexiangServer {
    static final String ROOT = "/cafe";
    private final HttpServer http;
    private final Cafe cafe = new Cafe();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private LexiangServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(ROOT + "/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** 启动; port 0 = 任一空闲端口 */
    public static LexiangServer start(int port) {
        try {
            LexiangServer s = new LexiangServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("端口 " + port + " 无法监听", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** 命令行: 端口 (只听 127.0.0.1), 一直运行到进程结束 */
    public static void main(String[] args) throws InterruptedException {
        LexiangServer s = start(Integer.parseInt(args[0]));
        System.out.println("乐享后台替身: http://127.0.0.1:" + s.port() + ROOT);
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(ROOT.length());
            Cafe.Blob f = "GET".equals(ex.getRequestMethod()) ? cafe.file(path) : null;
            if (f != null) {
                send(ex, 200, f.type, f.bytes);
                return;
            }
            Req req = new Req(path);
            parseQuery(ex.getRequestURI().getRawQuery(), req);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, ct, req);
            } else {
                parseQuery(new String(body, StandardCharsets.ISO_8859_1), req);
            }
            Object answer = cafe.answer(req);
            if (answer == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        gson.toJson(Cafe.refuse("没有这个接口: " + path)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(Cafe.refuse("服务器内部错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 一个请求: 路径, 文字参数, 上传的文件 */
    static class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<Cafe.Blob>> files = new HashMap<>();

        Req(String path) {
            this.path = path;
        }

        /** 参数值, 没有时为 "" */
        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** 整数参数, 没有或不是数字时为 def */
        int num(String name, int def) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** 这些名字下的文件 (空文件不算) */
        List<Cafe.Blob> files(String... names) {
            List<Cafe.Blob> all = new ArrayList<>();
            for (String n : names) {
                for (Cafe.Blob b : files.getOrDefault(n, new ArrayList<>())) {
                    if (b.bytes.length > 0) {
                        all.add(b);
                    }
                }
            }
            return all;
        }
    }

    private static void parseQuery(String q, Req req) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            req.params.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: 每段有 name, 带 filename 的是文件 */
    private static void parseMultipart(byte[] body, String contentType, Req req) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // 结束
            }
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = null;
            String filename = null;
            String type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            ByteArrayOutputStream part = new ByteArrayOutputStream();
            part.write(body, headEnd + 4, next - headEnd - 4);
            if (name != null) {
                if (filename != null) {
                    req.files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Cafe.Blob(filename, type, part.toByteArray()));
                } else {
                    req.params.putIfAbsent(name, new String(part.toByteArray(), StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    /** Content-Disposition 里的 name="..." / filename="..." */
    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
