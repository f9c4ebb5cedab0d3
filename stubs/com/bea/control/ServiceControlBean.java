// Stand-in for WebLogic's ServiceControlBean.
package com.bea.control;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Arrays;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public abstract class ServiceControlBean extends ControlBean {

    protected ServiceControlBean(ControlBeanContext cbctx, String propertyPrefix, PropertyMap properties, Class<?> controlClass) {
        super(cbctx, propertyPrefix, properties, controlClass);
    }

    /**
     * Wire parameter names for a method that the bean does not list: the names that reflection gives.
     */
    protected String[] getParameterNames(Method method) {
        return Arrays.stream(method.getParameters()).map(Parameter::getName).toArray(String[]::new);
    }
}
