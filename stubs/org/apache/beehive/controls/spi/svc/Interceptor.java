// Stand-in for Apache Beehive's Interceptor.
package org.apache.beehive.controls.spi.svc;

import java.lang.reflect.Method;

import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Beehive's also has preInvoke and postInvoke.
 */
public interface Interceptor {

    void preEvent(ControlBean bean, Class<?> eventSet, Method method, Object[] args) throws InterceptorPivotException;

    void postEvent(ControlBean bean, Class<?> eventSet, Method method, Object[] args, Object retval, Throwable thrown);
}
