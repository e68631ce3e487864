/*
 * Sends HTTP requests with HttpURLConnection and returns the reply body as a string. post writes a
 * multipart/form-data body by hand: each text param, then each file, as its own part between
 * boundary lines. HttpGETData issues a plain GET. Both go through read, which buffers the whole
 * body, disconnects and turns any status of 400 or more into an IOException. The Object overload
 * of post first turns a path or byte array into a single file part.
 */
package com.example.THJJWGH.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * The app's HTTP call: a multipart/form-data POST of the text params and the files, the reply
 * handed back decoded as ISO-8859-1, which every caller re-decodes from ISO-8859-1 to UTF-8.
 */
public class UploadUtil {

    private static final String LINE_END = "\r\n";
    /**
     * 30 seconds, used for both connecting and reading.
     */
    private static final int TIME_OUT = 30 * 1000;

    public static String post(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        // A random UUID as boundary is unlikely to occur inside any part's content.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIME_OUT);
        conn.setReadTimeout(TIME_OUT);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Opening the output stream sends the request headers, so every property must be set
        // before this line.
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Each text part is a boundary line, its headers, a blank line, then the value and
                // a CRLF.
                out.write(("--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                        + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                        + entry.getValue() + LINE_END).getBytes("UTF-8"));
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                out.write(("--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                        + entry.getValue().getName() + "\"" + LINE_END
                        + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
                InputStream in = new FileInputStream(entry.getValue());
                try {
                    // The file is streamed in 8 KB chunks instead of being read whole into memory.
                    copy(in, out);
                } finally {
                    in.close();
                }
                // The CRLF ends the file's bytes before the next boundary line.
                out.write(LINE_END.getBytes("UTF-8"));
            }
        }
        // The boundary followed by "--" marks the end of the body.
        out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
        out.flush();
        out.close();
        return read(conn);
    }

    /**
     * For callers that hold their one upload as a file path or as bytes (or null for none); it is sent
     * as the part "file".
     */
    public static String post(String url, Map<String, String> params, Object file) throws IOException {
        Map<String, File> files = null;
        if (file instanceof String) {
            // The path is not checked here; a missing file surfaces as the FileInputStream error
            // inside post.
            files = Collections.singletonMap("file", new File((String) file));
        } else if (file instanceof byte[]) {
            // Bytes go through a temp file that is removed when the VM exits; any other object,
            // including null, sends no file part.
            File temp = File.createTempFile("upload", null);
            temp.deleteOnExit();
            FileOutputStream out = new FileOutputStream(temp);
            try {
                out.write((byte[]) file);
            } finally {
                out.close();
            }
            files = Collections.singletonMap("file", temp);
        }
        return post(url, params, files);
    }

    /** A GET of url + query, the reply decoded as ISO-8859-1 like post's. */
    public static String HttpGETData(String url, String query) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url + query).openConnection();
        conn.setConnectTimeout(TIME_OUT);
        conn.setReadTimeout(TIME_OUT);
        return read(conn);
    }

    private static String read(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        // Error statuses are read from the error stream, which may be null; then the body stays
        // empty.
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try {
                copy(in, body);
            } finally {
                in.close();
            }
        }
        conn.disconnect();
        // The body is drained before the throw; the message carries the status and URL, but the
        // body is dropped.
        if (code >= 400) {
            throw new IOException("HTTP " + code + " " + conn.getURL());
        }
        // ISO-8859-1 maps each byte to exactly one char, so getBytes("ISO-8859-1") gives back the
        // original bytes for decoding as UTF-8.
        return body.toString("ISO-8859-1");
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
