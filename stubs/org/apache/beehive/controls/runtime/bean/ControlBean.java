// Stand-in for Apache Beehive's ControlBean: properties, event notifiers, the control implementation,
// interceptors and the dispatch that a ControlHandle uses.
package org.apache.beehive.controls.runtime.bean;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.events.EventRef;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.spi.svc.Interceptor;

public abstract class ControlBean {

    private final Class<?> controlClass;
    private final Map<Object, Object> properties = new HashMap<>(), notifiers = new HashMap<>(), interceptors = new HashMap<>();
    private Object control;

    /**
     * This ignores the context, property prefix and initial properties, unlike Apache Beehive's
     * ControlBean, which keeps them.
     */
    protected ControlBean(ControlBeanContext cbctx, String propertyPrefix, PropertyMap properties, Class<?> controlClass) {
        this.controlClass = controlClass;
    }

    public Class<?> getControlInterface() {
        return controlClass;
    }

    protected synchronized void setControlProperty(PropertyKey key, Object value) {
        properties.put(key, value);
    }

    protected synchronized Object getControlProperty(PropertyKey key) {
        return properties.get(key);
    }

    protected synchronized void setEventNotifier(Class<?> eventSet, Object notifier) {
        notifiers.put(eventSet, notifier);
    }

    protected synchronized Object getEventNotifier(Class<?> eventSet) {
        return notifiers.get(eventSet);
    }

    // Creates the control implementation on first use, passing it this bean. Unset, it is the one of
    // the control that the control interface extends: that interface's name + "Impl".
    protected synchronized Object ensureControl() {
        if (control == null) {
            Object name = getControlProperty(new PropertyKey(BaseProperties.class, "controlImplementation"));
            control = create(name == null ? controlClass.getInterfaces()[0].getName() + "Impl" : name, this);
        }
        return control;
    }

    protected synchronized Interceptor ensureInterceptor(String name) {
        return (Interceptor) interceptors.computeIfAbsent(name, ControlBean::create);
    }

    private static Object create(Object className, Object... args) {
        try {
            Class<?> type = Class.forName((String) className);
            return args.length == 0 ? type.getConstructor().newInstance() : type.getConstructor(ControlBean.class).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }

    // No method interceptors are declared on the operations here, so nothing runs around them.
    protected void preInvoke(Method method, Object[] args) {
    }

    protected void postInvoke(Method method, Object[] args, Object retval, Throwable thrown) {
    }

    // Invokes the event on its event set's notifier, matching the event set, method name and JVM
    // descriptor.
    public Object dispatchEvent(EventRef event, Object[] args) throws IllegalAccessException, InvocationTargetException {
        for (Object eventSet : notifiers.keySet()) {
            for (Method method : ((Class<?>) eventSet).getMethods()) {
                if (event.ref.equals(((Class<?>) eventSet).getName() + "." + method.getName()
                        + MethodType.methodType(method.getReturnType(), method.getParameterTypes()).toMethodDescriptorString())) {
                    return method.invoke(notifiers.get(eventSet), args);
                }
            }
        }
        throw new IllegalArgumentException("Unknown event " + event.ref);
    }
}
