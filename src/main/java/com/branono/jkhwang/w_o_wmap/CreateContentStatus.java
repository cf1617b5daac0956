package com.branono.jkhwang.w_o_wmap;

import com.android.volley.Response;

/**
 * Creates the slot row for this index with the status and nickname, and no text. Reply {"success": ...}.
 */
public class CreateContentStatus extends ContentServerRequest {
    public CreateContentStatus(String userCode, String userNickname, String userSection, String userMap, String index, String status, Response.Listener<String> listener) {
        super("CreateContentStatus.php", listener,
                "userCode", userCode, "userNickname", userNickname, "userSection", userSection, "userMap", userMap, "userContentIndex", index, "userContentStatus", status);
    }
}
