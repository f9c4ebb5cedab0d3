// Stand-in for the timer service TemporizadorSW, another application: segundos_arg seconds after
// programa, calls enviaRespuesta at the request's callback location with its conversation id.
package es.ua.jtech.servcweb.sesion2.temporizador;

import com.bea.control.servicecontrol.callback.ControlHandleFactory;

import es.ua.jtech.servcweb.sesion2.temporizador.control.TemporizadorSWServiceControlCcbPortType;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;

import weblogic.jws.JwsContainer;
import weblogic.jws.WLHttpTransport;

@WLHttpTransport(portName = "TemporizadorSWSoapPort", contextPath = "/servcweb-sesion02-temporizador/", serviceUri = "TemporizadorSW")
public class TemporizadorSW implements ServiceLifecycle {

    private MessageContext request;

    public void init(Object context) {
        request = ((ServletEndpointContext) context).getMessageContext();
    }

    public void destroy() {
    }

    public void programa(String mensaje_arg, int segundos_arg) {
        TemporizadorSWServiceControlCcbPortType callback = JwsContainer.port(TemporizadorSWServiceControlCcbPortType.class,
                (String) request.getProperty(ControlHandleFactory.CALLBACK_LOCATION), "http://es/ua/jtech/servcweb/sesion2/temporizador",
                Map.of(ControlHandleFactory.CONVERSATION_ID, (String) request.getProperty(ControlHandleFactory.CONVERSATION_ID)), new String[] { "mensaje" });
        CompletableFuture.delayedExecutor(segundos_arg, TimeUnit.SECONDS).execute(() -> {
            try {
                callback.enviaRespuesta(mensaje_arg);
            } catch (RemoteException e) {
                System.err.println("enviaRespuesta failed: " + e.getMessage());
            }
        });
    }
}
