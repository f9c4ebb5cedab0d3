// Stand-in for WebLogic's default service control implementation: calls the service that the
// control interface's @Location and @WSDL name through a port of its SEI (interface name + "SEI").
package com.bea.control;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.util.Map;

import org.apache.beehive.controls.api.bean.Extensible;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import weblogic.jws.JwsContainer;

public class ServiceControlImpl implements Extensible {

    private final ServiceControlBean bean;

    public ServiceControlImpl(ControlBean bean) {
        this.bean = (ServiceControlBean) bean;
    }

    public Object invoke(Method method, Object[] args) throws Throwable {
        Class<?> control = bean.getControlInterface();
        Class<? extends Remote> sei = Class.forName(control.getName() + "SEI").asSubclass(Remote.class);
        Remote port = JwsContainer.port(sei, control.getAnnotation(ServiceControl.Location.class).urls()[0],
                targetNamespace(control.getAnnotation(ServiceControl.WSDL.class)), Map.of(), bean.getParameterNames(method));
        try {
            return sei.getMethod(method.getName(), method.getParameterTypes()).invoke(port, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    // The WSDL's targetNamespace, if it holds the named service.
    private static String targetNamespace(ServiceControl.WSDL wsdl) throws Exception {
        Document document;
        try (InputStream in = ServiceControlImpl.class.getClassLoader().getResourceAsStream(wsdl.resourcePath())) {
            document = JwsContainer.parse(in);
        }
        NodeList services = document.getElementsByTagNameNS("http://schemas.xmlsoap.org/wsdl/", "service");
        for (int i = 0; i < services.getLength(); i++) {
            if (((Element) services.item(i)).getAttribute("name").equals(wsdl.service())) {
                return document.getDocumentElement().getAttribute("targetNamespace");
            }
        }
        throw new IllegalStateException("No service " + wsdl.service() + " in " + wsdl.resourcePath());
    }
}
