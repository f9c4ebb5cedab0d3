// Stand-in for Apache Beehive's Extensible.
package org.apache.beehive.controls.api.bean;

import java.lang.reflect.Method;

public interface Extensible {
    Object invoke(Method method, Object[] args) throws Throwable;
}
