package com.branono.jkhwang.w_o_wmap;

import com.android.volley.Response;

/**
 * Asks whether the slot row's status equals the one given. Reply {"success": true} when it does.
 */
public class CheckContentStatus extends ContentServerRequest {
    public CheckContentStatus(String userCode, String userSection, String userMap, String index, String status, Response.Listener<String> listener) {
        super("CheckContentStatus.php", listener,
                "userCode", userCode, "userSection", userSection, "userMap", userMap, "userContentIndex", index, "userContentStatus", status);
    }
}
