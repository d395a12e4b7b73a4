/*
 * Adds no members, so this class behaves exactly as its superclass a_2.
 */
package com.baidu.hao123.haomeiziapplite.wxapi;

import com.umeng.weixin.a.a_2;

public class WXEntryActivity extends a_2 {
}
