package com.branono.jkhwang.w_o_wmap;

import com.android.volley.Response;

/**
 * Saves the text and status of an existing slot row. Reply {"success": ...}.
 */
public class UpdateContent extends ContentServerRequest {
    public UpdateContent(String userCode, String userNickname, String userSection, String userMap, String index, String status, String content, Response.Listener<String> listener) {
        super("UpdateContent.php", listener,
                "userCode", userCode, "userNickname", userNickname, "userSection", userSection, "userMap", userMap, "userContentIndex", index, "userContentStatus", status, "userContent", content);
    }
}
