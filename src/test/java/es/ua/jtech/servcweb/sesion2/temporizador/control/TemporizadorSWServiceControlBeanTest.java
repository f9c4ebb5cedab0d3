package es.ua.jtech.servcweb.sesion2.temporizador.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.util.TooManyListenersException;

import org.junit.Test;

public class TemporizadorSWServiceControlBeanTest {

    static class Listener implements TemporizadorSWServiceControl.Callback {
        public void enviaRespuesta(String mensaje_arg) {
        }

        public void onAsyncFailure(String arg0, Object[] arg1) {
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
}
