package com.ellano.gamesaggregator.network.upload;

import com.android.volley.Response;
import com.ellano.gamesaggregator.utils.Configure;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A multipart/form-data request that uploads the user's avatar (Usercheck.UploadAvatar). The
 * service parameters travel in the URL; the picture MyIdentityActivity saved at
 * Configure.AvatarPath is sent as the part named "file" (file name avatar.png, type image/png),
 * after the text parts of params when given. The JSON reply is parsed into a JSONObject for the
 * listener.
 */
public class UploadAvatarRequest extends UploadMutiFileRequest {

    public UploadAvatarRequest(int method, String url, Map<String, String> params,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, avatarPart(), listener, errorListener);
    }

    private static Map<String, File> avatarPart() {
        Map<String, File> parts = new LinkedHashMap<String, File>();
        parts.put("file", new File(Configure.AvatarPath));
        return parts;
    }
}
