// Stand-in for WebLogic's default service control implementation: calls the service through a port
// of the SEI (control interface + "SEI"), with headers naming the bean and its Ccb (+ "Ccb").
package com.bea.control;

import com.bea.control.servicecontrol.callback.ControlHandleFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;

import javax.xml.xpath.XPathFactory;

import org.apache.beehive.controls.api.bean.Extensible;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.xml.sax.InputSource;

import weblogic.jws.JwsContainer;

public class ServiceControlImpl implements Extensible {

    private final ServiceControlBean bean;
    private final String conversationId = UUID.randomUUID().toString();
    private String namespace;

    public ServiceControlImpl(ControlBean bean) {
        this.bean = (ServiceControlBean) bean;
        ControlHandleFactory.register(conversationId, bean);
    }

    public Object invoke(Method method, Object[] args) throws Throwable {
        Class<?> control = bean.getControlInterface();
        if (namespace == null) {
            namespace = targetNamespace(control.getAnnotation(ServiceControl.WSDL.class));
        }
        Class<?> sei = Class.forName(control.getName() + "SEI");
        Map<String, String> headers = Map.of(ControlHandleFactory.CONVERSATION_ID, conversationId,
                ControlHandleFactory.CALLBACK_LOCATION, JwsContainer.getAddress(Class.forName(control.getName() + "Ccb")));
        Object port = JwsContainer.port(sei, control.getAnnotation(ServiceControl.Location.class).urls()[0], namespace,
                headers, bean.getParameterNames(method));
        try {
            // Gives null for every call, since the port ignores the reply; WebLogic's service
            // control returns the service's answer.
            return sei.getMethod(method.getName(), method.getParameterTypes()).invoke(port, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    // The WSDL's targetNamespace, if it holds the named service.
    private static String targetNamespace(ServiceControl.WSDL wsdl) throws Exception {
        String namespace = XPathFactory.newInstance().newXPath().evaluate("/*[*[local-name()='service' and @name='"
                + wsdl.service() + "']]/@targetNamespace", new InputSource(ServiceControlImpl.class.getClassLoader().getResource(wsdl.resourcePath()).toString()));
        if (namespace.isEmpty()) {
            throw new IllegalStateException("No service " + wsdl.service() + " in " + wsdl.resourcePath());
        }
        return namespace;
    }
}
