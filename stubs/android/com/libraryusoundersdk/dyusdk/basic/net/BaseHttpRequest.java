// Stand-in for the Dyu (ultrasound) SDK's blocking HTTP helper: a form POST whose answer body is returned
// as text (null when the request fails).
package com.libraryusoundersdk.dyusdk.basic.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class BaseHttpRequest {
    public static String RequestPost(String url, Map<String, String> params, String charset) {
        try {
            String cs = charset.equalsIgnoreCase("utf8") ? "UTF-8" : charset;
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(e.getKey(), cs)).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), cs));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + cs);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(cs));
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; in != null && (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                return body.toString(cs);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
