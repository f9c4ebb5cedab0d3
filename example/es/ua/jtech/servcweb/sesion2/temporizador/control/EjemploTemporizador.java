/*
 * Runs the timer round trip from the command line: a host on port 7001 serves the timer and the
 * callback endpoint, one listener is registered, and main blocks until either callback arrives or
 * the wait runs out. The host stops even when the arguments are missing or not a number, because
 * parsing happens inside the try.
 */
package es.ua.jtech.servcweb.sesion2.temporizador.control;

import es.ua.jtech.servcweb.sesion2.temporizador.TemporizadorSW;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import weblogic.jws.JwsContainer;

/**
 * Does the host's part on port 7001, then schedules one timer: args are the message and seconds.
 */
public class EjemploTemporizador {

    public static void main(String[] args) throws Exception {
        JwsContainer host = new JwsContainer(7001, TemporizadorSW.class, TemporizadorSWServiceControlCcb.class);
        try {
            CountDownLatch answered = new CountDownLatch(1);
            TemporizadorSWServiceControlBean control = new TemporizadorSWServiceControlBean();
            control.addCallbackListener(new TemporizadorSWServiceControl.Callback() {
                public void enviaRespuesta(String mensaje_arg) {
                    System.out.println("enviaRespuesta: " + mensaje_arg);
                    answered.countDown();
                }

                public void onAsyncFailure(String arg0, Object[] arg1) {
                    System.out.println("onAsyncFailure: " + arg0);
                    answered.countDown();
                }
            });
            int segundos = Integer.parseInt(args[1]);
            control.programa(args[0], segundos);
            // The result of await is ignored: with segundos 5, main waits at most 15 seconds and
            // then ends whether or not an answer came.
            answered.await(segundos + 10, TimeUnit.SECONDS);
        } finally {
            host.stop();
        }
    }
}
