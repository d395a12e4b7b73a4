/*
 * Builder-style runtime permission flow for one activity: set permissions, request code and
 * listener, call start, then forward the activity's permission result here. start calls onGranted
 * at once when everything is already held, and otherwise asks the system only for the missing
 * permissions. The result handler reports each refusal with whether the system would ask again,
 * then ends with onGranted or onRejected.
 */
package com.baidu.hao123.haomeiziapplite.share;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：已有的权限直接回调 onGranted，其余向系统申请
 */
public class PermissionHelper {

    private Activity activity;
    private String[] permissions;
    private int requestCode;
    private PermissionListener listener;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper request(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper listener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // All three setters must run before start; an empty permissions array also ends up here
        // and counts as granted.
        if (missing.isEmpty()) {
            listener.onGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results carrying another request code are ignored, so several helpers can share one
        // activity as long as their codes differ.
        if (requestCode != this.requestCode) {
            return;
        }
        // 结果为空表示申请被打断，按拒绝处理
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // canAskAgain comes from the rationale check, which is false once the system will
                // no longer show the prompt for this permission.
                listener.onDenied(requestCode, permissions[i],
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]));
            }
        }
        if (granted) {
            listener.onGranted(requestCode);
        } else {
            listener.onRejected(requestCode);
        }
    }

    public interface PermissionListener {
        void onGranted(int requestCode);

        void onDenied(int requestCode, String permission, boolean canAskAgain);

        void onRejected(int requestCode);
    }
}
