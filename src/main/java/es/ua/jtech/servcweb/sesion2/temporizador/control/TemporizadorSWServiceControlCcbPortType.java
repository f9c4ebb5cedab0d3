/*
 * Remote RPC interface for the callback endpoint, with one enviaRespuesta operation taking a
 * message.
 */
package es.ua.jtech.servcweb.sesion2.temporizador.control;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface TemporizadorSWServiceControlCcbPortType extends Remote {
    public void enviaRespuesta(java.lang.String mensaje) throws RemoteException;
}
