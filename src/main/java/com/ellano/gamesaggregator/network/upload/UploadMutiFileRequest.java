package com.ellano.gamesaggregator.network.upload;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A multipart/form-data POST that uploads files (Circle.UploadImg: the pictures of a new post).
 * The service parameters travel in the URL. Each file is one part, named "file0", "file1", ...
 * in list order, with its own file name and a content type guessed from that name. The JSON
 * reply is parsed into a JSONObject for the listener. A file that cannot be read fails the
 * request, which then reaches the error listener.
 */
public class UploadMutiFileRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;
    private final Map<String, String> fields;
    private final Map<String, File> files;
    private final String boundary = "----YgUpload" + UUID.randomUUID().toString().replace("-", "");
    private byte[] body;

    public UploadMutiFileRequest(String url, List<String> files, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        this(Method.POST, url, null, numberedParts(files), listener, errorListener);
    }

    /**
     * fields are sent as plain text parts before the files; files maps each part name to its file.
     */
    protected UploadMutiFileRequest(int method, String url, Map<String, String> fields, Map<String, File> files,
                                    Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.fields = fields;
        this.files = files;
        // An upload is not repeated: a retry after a lost reply would post the files twice.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        setShouldCache(false);
    }

    private static Map<String, File> numberedParts(List<String> paths) {
        Map<String, File> parts = new LinkedHashMap<String, File>();
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                parts.put("file" + i, new File(paths.get(i)));
            }
        }
        return parts;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Built once, so a resend carries the same bytes.
        if (body == null) {
            try {
                body = buildBody();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read upload file: " + e.getMessage(), e);
            }
        }
        return body;
    }

    private byte[] buildBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (fields != null) {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                writeAscii(out, "--" + boundary + "\r\n");
                writeUtf8(out, "Content-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n");
                writeAscii(out, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
                writeUtf8(out, field.getValue() == null ? "" : field.getValue());
                writeAscii(out, "\r\n");
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> part : files.entrySet()) {
                File file = part.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (type == null) {
                    type = "application/octet-stream";
                }
                writeAscii(out, "--" + boundary + "\r\n");
                writeUtf8(out, "Content-Disposition: form-data; name=\"" + part.getKey() + "\"; filename=\""
                        + file.getName() + "\"\r\n");
                writeAscii(out, "Content-Type: " + type + "\r\n\r\n");
                copy(file, out);
                writeAscii(out, "\r\n");
            }
        }
        writeAscii(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void copy(File file, ByteArrayOutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes("US-ASCII"));
    }

    private static void writeUtf8(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
