// Stand-in for Apache Beehive's Extensible.
package org.apache.beehive.controls.api.bean;

import java.lang.reflect.Method;

/**
 * A control implementation that handles the operations of its control interface.
 */
public interface Extensible {
    Object invoke(Method method, Object[] args) throws Throwable;
}
