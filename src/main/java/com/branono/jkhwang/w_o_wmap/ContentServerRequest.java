package com.branono.jkhwang.w_o_wmap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A POST of form fields to one page of the content server. The reply text goes to the listener;
 * a failed connection calls nothing.
 */
public class ContentServerRequest extends StringRequest {
    static final String SERVER_URL = "http://content-server.example/";

    private final Map<String, String> parameters = new HashMap<>();

    /**
     * @param fields form field names and values, alternating: name1, value1, name2, value2, ...
     */
    public ContentServerRequest(String page, Response.Listener<String> listener, String... fields) {
        super(Method.POST, SERVER_URL + page, listener, null);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            parameters.put(fields[i], fields[i + 1]);
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return parameters;
    }
}
