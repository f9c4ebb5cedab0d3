/*
 * Declares a Beehive service control that calls a SOAP web service at a fixed local URL, described
 * by the bundled WSDL, using document/literal wrapped binding. Clients call programa with a
 * message and a number of seconds, and the service's reply comes back through the Callback event
 * enviaRespuesta.
 */
package es.ua.jtech.servcweb.sesion2.temporizador.control;

import com.bea.control.ExternalCallbackTarget;
import com.bea.control.ServiceControl;

import org.apache.beehive.controls.api.bean.ControlExtension;
import org.apache.beehive.controls.api.events.EventSet;

@ServiceControl.Location(urls = { "http://localhost:7001/servcweb-sesion02-temporizador/TemporizadorSW" })
@ServiceControl.HttpSoapProtocol
@ServiceControl.SOAPBinding(style = ServiceControl.SOAPBinding.Style.DOCUMENT, use = ServiceControl.SOAPBinding.Use.LITERAL, parameterStyle = ServiceControl.SOAPBinding.ParameterStyle.WRAPPED)
@ServiceControl.WSDL(resourcePath = "es/ua/jtech/servcweb/sesion2/temporizador/control/TemporizadorSW.wsdl", service = "TemporizadorSWService")
@ControlExtension
public interface TemporizadorSWServiceControl extends ServiceControl {
    
    long serialVersionUID = 1L;
    
    // Returns nothing, so any answer from the service can only reach the client as a Callback
    // event.
    public void programa(String mensaje_arg, int segundos_arg);
    
    // Unicast means at most one listener; the bean's addCallbackListener declares
    // TooManyListenersException for a second one.
    @EventSet(unicast = true)
    @ServiceControl.HttpSoapProtocol
    @ServiceControl.SOAPBinding(style = ServiceControl.SOAPBinding.Style.DOCUMENT, use = ServiceControl.SOAPBinding.Use.LITERAL, parameterStyle = ServiceControl.SOAPBinding.ParameterStyle.WRAPPED)
    public interface Callback extends ServiceControl.Callback {
        
        /**
         * Raised from an incoming SOAP request, which TemporizadorSWServiceControlCcb turns into
         * this event.
         */
        @ExternalCallbackTarget.ExternalCallbackEvent
        void enviaRespuesta(String mensaje_arg);

    }

}
