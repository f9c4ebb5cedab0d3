/*
 * Exposes a web service endpoint that receives the service's enviaRespuesta SOAP callback and
 * forwards it as an event to the control instance it belongs to. init keeps the servlet endpoint
 * context, and enviaRespuesta uses it to find the control handle, send the event named by
 * interface, method and JVM descriptor, and then copy output headers onto the response. Reflection
 * failures raised by event delivery are unwrapped to their root cause and rethrown unchecked.
 */
package es.ua.jtech.servcweb.sesion2.temporizador.control;

import com.bea.control.servicecontrol.callback.ControlHandleFactory;
import com.bea.control.servicecontrol.util.ServiceControlUtils;

import java.lang.reflect.InvocationTargetException;

import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;

import org.apache.beehive.controls.api.context.ControlHandle;
import org.apache.beehive.controls.api.events.EventRef;

import weblogic.jws.WLHttpTransport;
import weblogic.jws.WLHttpsTransport;
import weblogic.jws.wlw.WLWServiceControlCallbackJWS;

@WebService(name = "TemporizadorSWServiceControlCcbPortType", serviceName = "TemporizadorSWService_CallbackSvcService", targetNamespace = "http://es/ua/jtech/servcweb/sesion2/temporizador")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.WRAPPED)
@WLHttpTransport(portName = "TemporizadorSWServiceControlCcbHttpPort", contextPath = "/servcweb-sesion02-cliente-temporizador/es/ua/jtech/servcweb/sesion2/temporizador/control/TemporizadorSWServiceControlCcb/", serviceUri = "es/ua/jtech/servcweb/sesion2/temporizador/control/TemporizadorSWServiceControlCcbHttp")
@WLHttpsTransport(portName = "TemporizadorSWServiceControlCcbHttpsPort", contextPath = "/servcweb-sesion02-cliente-temporizador/es/ua/jtech/servcweb/sesion2/temporizador/control/TemporizadorSWServiceControlCcb/", serviceUri = "es/ua/jtech/servcweb/sesion2/temporizador/control/TemporizadorSWServiceControlCcbHttps")
@WLWServiceControlCallbackJWS
public class TemporizadorSWServiceControlCcb implements ServiceLifecycle {
    
    private ServletEndpointContext _context;

    public void init( Object context) {
        // Kept for enviaRespuesta, which needs it to find the control handle and to propagate
        // headers, so init must run before any callback.
        _context = (ServletEndpointContext)context;
    }

    public void destroy() {
    }

    @WebMethod
    public void enviaRespuesta(java.lang.String _mensaje) {
        try {
            ControlHandle controlHandle = ControlHandleFactory.getControlHandle(_context);
            // Without a handle the callback cannot be matched to a control instance, so the SOAP
            // call fails.
            if(controlHandle == null) {
                throw new RuntimeException("ControlHandle is null. Cannot perform callback!");
            }
            // Callback's binary name, then the method name and JVM descriptor (one String
            // argument, void return); it must match Callback.enviaRespuesta exactly for the event
            // to resolve.
            String eventRefString = "es.ua.jtech.servcweb.sesion2.temporizador.control.TemporizadorSWServiceControl$Callback.enviaRespuesta(Ljava/lang/String;)V";
            EventRef ref = new EventRef(eventRefString);
            Object params[] = { _mensaje };
            controlHandle.sendEvent(ref, params);
            // Reached only when sendEvent returns normally.
            ServiceControlUtils.propagateOutputHeaders(_context);
        } catch(InvocationTargetException ie) {
            Throwable t = ie;
            // Strips nested wrappers: an InvocationTargetException wrapping another that wraps an
            // IllegalStateException ends with t as the IllegalStateException, which is rethrown
            // unchanged; a checked root cause is wrapped instead.
            while (t != null && t instanceof InvocationTargetException) {
                t = t.getCause();
            }
            if (t == null) { //not expected, but just in case
                throw new RuntimeException("InvocationTargetException does not contain a root cause!", ie );
            }
            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            throw new RuntimeException(t);
        } catch(IllegalAccessException iae) {
            // IllegalAccessException is checked and not declared by enviaRespuesta, so it is
            // wrapped.
            throw new RuntimeException(iae);
        }
    }
}
