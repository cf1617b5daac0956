package com.branono.jkhwang.w_o_wmap;

import com.android.volley.Response;

/**
 * Asks whether a slot row exists for this index. Reply {"success": true} when it does.
 */
public class CheckContentIndex extends ContentServerRequest {
    public CheckContentIndex(String userCode, String userSection, String userMap, String index, Response.Listener<String> listener) {
        super("CheckContentIndex.php", listener,
                "userCode", userCode, "userSection", userSection, "userMap", userMap, "userContentIndex", index);
    }
}
