package es.ua.jtech.servcweb.sesion2.temporizador.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.util.TooManyListenersException;

import org.apache.beehive.controls.api.bean.Extensible;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.junit.Test;

public class TemporizadorSWServiceControlBeanTest {

    static class Listener implements TemporizadorSWServiceControl.Callback {
        public void enviaRespuesta(String mensaje_arg) {
        }

        public void onAsyncFailure(String arg0, Object[] arg1) {
        }
    }

    public static class Recorder implements Extensible {
        static Object[] args;

        public Recorder(ControlBean bean) {
        }

        public Object invoke(Method method, Object[] args) {
            Recorder.args = args;
            return null;
        }
    }

    @Test
    public void holdsOneListenerAtATime() throws Exception {
        TemporizadorSWServiceControlBean bean = new TemporizadorSWServiceControlBean();
        Listener first = new Listener(), second = new Listener();
        bean.addCallbackListener(first);
        assertArrayEquals(new Object[] { first }, bean.getCallbackListeners());
        assertThrows(TooManyListenersException.class, () -> bean.addCallbackListener(second));
        bean.removeCallbackListener(first);
        bean.addCallbackListener(second);
        assertArrayEquals(new Object[] { second }, bean.getCallbackListeners());
    }

    @Test
    public void programaWithoutServiceThrowsRemoteException() {
        UndeclaredThrowableException e = assertThrows(UndeclaredThrowableException.class,
                () -> new TemporizadorSWServiceControlBean().programa("hola", 1));
        assertTrue(e.getCause() instanceof RemoteException);
    }

    @Test
    public void createsTheChosenImplementation() {
        TemporizadorSWServiceControlBean bean = new TemporizadorSWServiceControlBean();
        bean.setControlImplementation(Recorder.class.getName());
        bean.programa("hola", 1);
        assertArrayEquals(new Object[] { "hola", 1 }, Recorder.args);
    }
}
