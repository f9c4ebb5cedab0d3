// Plain stand-in for WebLogic's SecurityInterceptor: there is no
// security realm here, so it lets every event through.
package com.bea.control.interceptors;

import java.lang.reflect.Method;

import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.spi.svc.Interceptor;

public class SecurityInterceptor implements Interceptor {

    public void preEvent(ControlBean bean, Class<?> eventSet, Method method, Object[] args) {
    }

    public void postEvent(ControlBean bean, Class<?> eventSet, Method method, Object[] args, Object retval, Throwable thrown) {
    }
}
