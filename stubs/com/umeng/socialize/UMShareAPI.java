// Stand-in for the share SDK's entry point: it keeps each screen's share actions so that
// release() closes their boards. Shares report their result at once, so no result comes back
// through onActivityResult.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class UMShareAPI {

    private static final WeakHashMap<Context, UMShareAPI> apis = new WeakHashMap<>();

    final List<ShareAction> actions = new ArrayList<>();

    public static UMShareAPI get(Context context) {
        UMShareAPI api = apis.get(context);
        if (api == null) {
            api = new UMShareAPI();
            apis.put(context, api);
        }
        return api;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        for (ShareAction action : actions) {
            action.close();
        }
        actions.clear();
        apis.values().remove(this);
    }
}
