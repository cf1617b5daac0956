package com.branono.jkhwang.w_o_wmap;

import com.android.volley.Response;

/**
 * Sets the status and nickname of an existing slot row. Reply {"success": ...}.
 */
public class UpdateContentStatus extends ContentServerRequest {
    public UpdateContentStatus(String userCode, String userNickname, String userSection, String userMap, String index, String status, Response.Listener<String> listener) {
        super("UpdateContentStatus.php", listener,
                "userCode", userCode, "userNickname", userNickname, "userSection", userSection, "userMap", userMap, "userContentIndex", index, "userContentStatus", status);
    }
}
