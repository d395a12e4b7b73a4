// Stand-in for the push SDK's logger type.
package com.xiaomi.a.a.c;

public interface a_2 {
    void a(String content, Throwable t);

    void a(String content);

    void b(String content);
}
