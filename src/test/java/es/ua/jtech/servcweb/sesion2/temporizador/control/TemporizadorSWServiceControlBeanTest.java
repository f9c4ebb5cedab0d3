/*
 * Drives the control bean against a live host on port 7001, started before and stopped after each
 * test: listener bookkeeping, a real timer round trip, a call with no service running, a chosen
 * control implementation, and callback errors that come back to the sender as SOAP faults. JUnit
 * makes a new instance per test, so each test starts with a fresh bean and listener. Tests that
 * call the callback endpoint directly register the bean under a fixed conversation id, because the
 * id the bean registers for itself is a random UUID.
 */
package es.ua.jtech.servcweb.sesion2.temporizador.control;

import static org.junit.Assert.*;

import com.bea.control.servicecontrol.callback.ControlHandleFactory;

import es.ua.jtech.servcweb.sesion2.temporizador.TemporizadorSW;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.TooManyListenersException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.beehive.controls.api.bean.Extensible;
import org.apache.beehive.controls.api.events.EventRef;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import weblogic.jws.JwsContainer;

public class TemporizadorSWServiceControlBeanTest {

    private final TemporizadorSWServiceControlBean bean = new TemporizadorSWServiceControlBean();
    private final Listener listener = new Listener();
    private JwsContainer host;

    // Queues each event; fails on the message "boom".
    static class Listener implements TemporizadorSWServiceControl.Callback {
        /**
         * A blocking queue lets the test thread wait with a timeout while the callback arrives on
         * a server thread.
         */
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();

        public void enviaRespuesta(String mensaje_arg) {
            // callbackFailures relies on this: the thrown message comes back to the HTTP sender as
            // the fault string.
            if (mensaje_arg.equals("boom")) {
                throw new IllegalStateException("listener failed");
            }
            events.add(mensaje_arg);
        }

        public void onAsyncFailure(String arg0, Object[] arg1) {
            // The prefix keeps failures apart from timer messages in the same queue.
            events.add("onAsyncFailure " + arg0);
        }
    }

    /**
     * Created by class name through controlImplementation, so it must be public and static and
     * have a constructor that takes a ControlBean.
     */
    public static class Recorder implements Extensible {
        /**
         * Static because the test never gets hold of the instance the bean creates; it keeps the
         * arguments of the last invoke across tests.
         */
        static Object[] args;

        public Recorder(ControlBean bean) {
        }

        public Object invoke(Method method, Object[] args) {
            return Recorder.args = args;
        }
    }

    @Before
    public void startHost() throws Exception {
        host = new JwsContainer(7001, TemporizadorSW.class, TemporizadorSWServiceControlCcb.class);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    // Calls the callback endpoint as the timer does, with the given conversation id.
    private static void enviaRespuesta(String conversationId, String mensaje) throws RemoteException {
        // Sends only the conversationId header and the argument name "mensaje", as the timer does
        // when it answers.
        JwsContainer.port(TemporizadorSWServiceControlCcbPortType.class, JwsContainer.getAddress(TemporizadorSWServiceControlCcb.class),
                "http://es/ua/jtech/servcweb/sesion2/temporizador", Map.of("conversationId", conversationId), new String[] { "mensaje" })
                .enviaRespuesta(mensaje);
    }

    @Test
    public void holdsOneListenerAtATime() throws Exception {
        bean.addCallbackListener(listener);
        assertArrayEquals(new Object[] { listener }, bean.getCallbackListeners());
        // Even a different listener is refused while one is held.
        assertThrows(TooManyListenersException.class, () -> bean.addCallbackListener(new Listener()));
        bean.removeCallbackListener(listener);
        assertEquals(0, bean.getCallbackListeners().length);
        // Succeeds only because the removal above emptied the slot.
        bean.addCallbackListener(listener);
    }

    @Test
    public void listenerGetsTheTimersAnswer() throws Exception {
        bean.addCallbackListener(listener);
        bean.programa("hola", 1);
        // poll gives null after 10 seconds, so a lost answer fails the assert instead of hanging
        // the test.
        assertEquals("hola", listener.events.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void programaWithoutServiceThrowsRemoteException() {
        host.stop();
        // With the host stopped the connection fails, which the port reports as a RemoteException;
        // the test expects it to reach the caller wrapped in UndeclaredThrowableException.
        assertTrue(assertThrows(UndeclaredThrowableException.class, () -> bean.programa("hola", 1)).getCause() instanceof RemoteException);
    }

    @Test
    public void createsTheChosenImplementation() {
        // Must be set before the first call, because ensureControl creates the implementation once
        // and keeps it.
        bean.setControlImplementation(Recorder.class.getName());
        bean.programa("hola", 1);
        // The int argument arrives boxed as Integer 1.
        assertArrayEquals(new Object[] { "hola", 1 }, Recorder.args);
    }

    @Test
    public void callbackFailures() throws Exception {
        ControlHandleFactory.register("failures", bean);
        // With no listener yet, the callback is accepted without a fault.
        enviaRespuesta("failures", "dropped");
        bean.addCallbackListener(listener);
        assertEquals("ControlHandle is null. Cannot perform callback!",
                assertThrows(RemoteException.class, () -> enviaRespuesta("unknown", "hola")).getMessage());
        assertEquals("listener failed", assertThrows(RemoteException.class, () -> enviaRespuesta("failures", "boom")).getMessage());
        // Neither the dropped message nor "boom" was queued.
        assertTrue(listener.events.isEmpty());
    }

    @Test
    public void asyncFailureReachesListener() throws Exception {
        bean.addCallbackListener(listener);
        ControlHandleFactory.register("async", bean);
        // Bypasses HTTP: the event name ends in the JVM descriptor of onAsyncFailure(String,
        // Object[]) returning void, which is the form that dispatchEvent matches.
        ControlHandleFactory.getControlHandle(JwsContainer.context(Map.of("conversationId", "async"))).sendEvent(new EventRef(
                TemporizadorSWServiceControl.Callback.class.getName() + ".onAsyncFailure(Ljava/lang/String;[Ljava/lang/Object;)V"),
                new Object[] { "programa", new Object[0] });
        // No timeout is needed, because sendEvent invokes the listener on this thread before
        // returning.
        assertEquals("onAsyncFailure programa", listener.events.poll());
    }
}
