// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5.i18n;

import java.lang.reflect.Proxy;

public final class LocalizableFactory {

    private LocalizableFactory() {
    }

    /** Answers each method of the interface with the text of its {@link RuString}. */
    public static <T> T create(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getAnnotation(RuString.class).value()));
    }
}
