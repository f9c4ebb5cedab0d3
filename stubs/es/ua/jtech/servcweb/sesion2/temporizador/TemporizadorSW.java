// Stand-in for the timer service TemporizadorSW, another application, served by the JwsContainer
// stand-in: programa returns at once.
package es.ua.jtech.servcweb.sesion2.temporizador;

import weblogic.jws.WLHttpTransport;

@WLHttpTransport(portName = "TemporizadorSWSoapPort", contextPath = "/servcweb-sesion02-temporizador/", serviceUri = "TemporizadorSW")
public class TemporizadorSW {

    public void programa(String mensaje_arg, int segundos_arg) {
    }
}
