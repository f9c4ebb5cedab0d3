// Stand-in for Apache Beehive's InterceptorUtils.
package org.apache.beehive.controls.runtime.bean;

import java.util.Arrays;

public final class InterceptorUtils {

    /**
     * Returns the names in the order that the interceptors run: as declared, each once.
     */
    public static String[] prioritizeInterceptors(String[] names) {
        return Arrays.stream(names).distinct().toArray(String[]::new);
    }
}
