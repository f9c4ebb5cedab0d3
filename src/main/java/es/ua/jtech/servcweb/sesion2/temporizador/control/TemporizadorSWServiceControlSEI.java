/*
 * Remote RPC interface for the timer service's programa operation, taking a message and a count of
 * seconds.
 */
package es.ua.jtech.servcweb.sesion2.temporizador.control;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface TemporizadorSWServiceControlSEI extends Remote {
    public void programa(java.lang.String mensaje, int segundos) throws RemoteException;
}
