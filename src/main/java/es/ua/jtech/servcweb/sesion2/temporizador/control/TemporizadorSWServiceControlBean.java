/*
 * Implements the timer service control as a Beehive control bean. programa calls pass through the
 * base class's invocation pipeline to the control implementation, and incoming callback events are
 * routed to a single registered listener. Reflected Method objects for the one operation and two
 * events are resolved once in a static block and shared by all instances, along with their wire
 * parameter names and the interceptor list for enviaRespuesta. Each constructor registers a
 * CallbackNotifier, which the listener-management methods and event dispatch look up through
 * getEventNotifier, so it must exist before any listener is added.
 */
package es.ua.jtech.servcweb.sesion2.temporizador.control;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.beehive.controls.api.bean.Extensible;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.InterceptorUtils;
import org.apache.beehive.controls.runtime.bean.UnicastEventNotifier;
import org.apache.beehive.controls.spi.svc.Interceptor;
import org.apache.beehive.controls.spi.svc.InterceptorPivotException;

public class TemporizadorSWServiceControlBean extends com.bea.control.ServiceControlBean implements TemporizadorSWServiceControl {
    
    /**
     * Resolved once from the interface so preInvoke, invoke and postInvoke all receive the same
     * Method, which is also the key into methodParamMap.
     */
    static final Method programaMethod;
    
    static final Method enviaRespuestaEvent;
    
    static final Method onAsyncFailureEvent;
    
    /**
     * Maps each reflected method to the parameter names used on the wire, taking precedence over
     * names the base class would derive; filled only in the static block.
     */
    static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();
    
    /**
     * Interceptor class names run around enviaRespuesta, reordered once by InterceptorUtils
     * priority and shared by all instances.
     */
    private static String[] enviaRespuestaEventInterceptors;

    static {
        try {
            programaMethod = TemporizadorSWServiceControl.class.getMethod("programa", String.class, int.class);
            methodParamMap.put(programaMethod, new String[] { "mensaje_arg", "segundos_arg" });
            enviaRespuestaEvent = TemporizadorSWServiceControl.Callback.class.getMethod("enviaRespuesta", String.class);
            methodParamMap.put(enviaRespuestaEvent, new String[] { "mensaje_arg" });
            onAsyncFailureEvent = TemporizadorSWServiceControl.Callback.class.getMethod("onAsyncFailure", String.class, Object[].class);
            methodParamMap.put(onAsyncFailureEvent, new String[] { "arg0", "arg1" });
        } catch(NoSuchMethodException nsme) {
            // If the interface stops declaring one of these signatures, class initialization fails
            // and the bean cannot be loaded at all.
            throw new ExceptionInInitializerError(nsme);
        }
        enviaRespuestaEventInterceptors = new String[] { "com.bea.control.interceptors.SecurityInterceptor" };
        enviaRespuestaEventInterceptors = InterceptorUtils.prioritizeInterceptors(enviaRespuestaEventInterceptors);
    }

    public TemporizadorSWServiceControlBean (ControlBeanContext cbctx, String propertyPrefix, PropertyMap properties) {
        // Passes TemporizadorSWServiceControl as the control class the base bean works with.
        this(cbctx, propertyPrefix, properties, TemporizadorSWServiceControl.class);
    }

    public TemporizadorSWServiceControlBean () {
        this(null, null, null);
    }

    protected TemporizadorSWServiceControlBean (ControlBeanContext cbctx, String propertyPrefix, PropertyMap properties, Class controlClass) {
        super( cbctx, propertyPrefix, properties, controlClass );
        // Needed on every construction path, because addCallbackListener, removeCallbackListener,
        // getCallbackListeners and both event methods cast getEventNotifier(Callback.class) to
        // CallbackNotifier.
        setEventNotifier(TemporizadorSWServiceControl.Callback.class, new CallbackNotifier());
    }

    protected String[] getParameterNames(Method method) {
        // Lookup uses Method.equals, which compares declaring class, name and parameter types;
        // methods absent from the static table fall back to the base class.
        if (methodParamMap.containsKey(method)) {
            return methodParamMap.get(method);
        } else {
            return super.getParameterNames(method);
        }
    }

    // methods
    
    public void programa(String mensaje_arg, int segundos_arg) {
        // segundos_arg is autoboxed to Integer so both arguments fit in the Object array handed to
        // each pipeline step.
        Object[] argArray = new Object[] { mensaje_arg, segundos_arg };
        // The implementation is called reflectively through Extensible.invoke rather than through
        // a typed method.
        Extensible target = (Extensible)ensureControl();
        Throwable thrown = null;
        try {
            // postInvoke runs in finally even if preInvoke or invoke fails, with thrown set.
            preInvoke(programaMethod, argArray);
            target.invoke(programaMethod, argArray);
        } catch (Error err) {
            thrown = err;
            throw err;
        } catch (RuntimeException rte) {
            thrown = rte;
            throw rte;
        } catch (Throwable ut) {
            thrown = ut;
            // programa declares no checked exceptions, so any other Throwable is wrapped, while
            // thrown keeps the original for postInvoke.
            throw new java.lang.reflect.UndeclaredThrowableException(ut);
        } finally {
                // The return value passed is null because programa is void.
                postInvoke(programaMethod, argArray, null, thrown);
        }
    }

    // Control properties

    public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
    
    public synchronized void setControlImplementation(String newValue) {
        // Stores the value in the bean's property map under ControlImplementationKey, where
        // getControlImplementation reads it back.
        setControlProperty(ControlImplementationKey, newValue);
    }

    public String getControlImplementation() {
        return (String)getControlProperty(ControlImplementationKey);
    }
    
    // Event handling

    protected class CallbackNotifier extends UnicastEventNotifier implements TemporizadorSWServiceControl.Callback, Serializable {
        
        private static final long serialVersionUID = 1L;

        public void enviaRespuesta(String mensaje_arg) {
            // Reads the listener through the bean's registered notifier; when there is none, the
            // event is dropped and no interceptor runs.
            CallbackNotifier targetNotifier = (CallbackNotifier)TemporizadorSWServiceControlBean.this.getEventNotifier(TemporizadorSWServiceControl.Callback.class);
            TemporizadorSWServiceControl.Callback target = (TemporizadorSWServiceControl.Callback)targetNotifier.getListener();
            Throwable thrown = null;
            if(target != null) {
                Object[] argArray = new Object[] { mensaje_arg };
                String pivotedInterceptor = null;
                try {
                    // Interceptors run before the listener; if one pivots, the listener is skipped
                    // and the pivot exception is not propagated.
                    preEvent(enviaRespuestaEvent, argArray, enviaRespuestaEventInterceptors);
                       target.enviaRespuesta(mensaje_arg);
                } catch(InterceptorPivotException ipe) {
                    // The pivot is absorbed here: only the pivoting interceptor's name goes on to
                    // postEvent, and thrown stays null.
                    pivotedInterceptor = ipe.getInterceptorName();
                } catch(Error err) {
                    thrown = err;
                    throw err;
                } catch(RuntimeException rte) {
                    thrown = rte;
                    throw rte;
                } catch(Throwable ut) {
                    thrown = ut;
                    throw new java.lang.reflect.UndeclaredThrowableException(ut);
                } finally {
                    // Runs on every exit path, including a pivot, passing the pivoting
                    // interceptor's name when there is one.
                    postEvent(enviaRespuestaEvent, argArray, null, thrown, enviaRespuestaEventInterceptors, pivotedInterceptor);
                }
            }
        }
        
        /**
         * Unlike enviaRespuesta, this event runs no interceptors and no pre or post hooks; it only
         * forwards to a present listener, wrapping checked throwables.
         */
        public void onAsyncFailure(String arg0, Object[] arg1) {
            CallbackNotifier targetNotifier = (CallbackNotifier)TemporizadorSWServiceControlBean.this.getEventNotifier(TemporizadorSWServiceControl.Callback.class);
            TemporizadorSWServiceControl.Callback target = (TemporizadorSWServiceControl.Callback)targetNotifier.getListener();
            Throwable thrown = null;
            if(target != null) {
                try {
                   target.onAsyncFailure(arg0, arg1);
                } catch(Error err) {
                    thrown = err;
                    throw err;
                } catch(RuntimeException rte) {
                    thrown = rte;
                    throw rte;
                } catch(Throwable ut) {
                    thrown = ut;
                    throw new java.lang.reflect.UndeclaredThrowableException(ut);
                }
            }
        }
        
        private void preEvent(Method method, Object[] argArray, String[] interceptors)
        throws InterceptorPivotException {
            // Calls interceptors in array order; the first to pivot is tagged with its name and
            // ends the loop, so later ones never get preEvent.
            for(String name : interceptors) {
                Interceptor interceptor = ensureInterceptor(name);
                try {
                    interceptor.preEvent(TemporizadorSWServiceControlBean.this, TemporizadorSWServiceControl.Callback.class, method, argArray);
                } catch(InterceptorPivotException ipe) {
                    ipe.setInterceptorName(name);
                    throw ipe;
                }
            }
        }
        
        private void postEvent(Method method, Object[] argArray, Object retval, Throwable thrown, String[] interceptors, String pivotedInterceptor) {
            // Walks the interceptors in reverse; with a pivot, entries after the pivoting one are
            // skipped. Example: with [A, B, C] and B pivoting, C is skipped, then B and A receive
            // postEvent.
            for(int index=interceptors.length-1; index>=0; index--) {
                String name = interceptors[index];
                if (pivotedInterceptor == null || name.equals(pivotedInterceptor)) {
                    pivotedInterceptor = null; // start concluding postEvents
                    Interceptor interceptor = ensureInterceptor(name);
                    interceptor.postEvent(TemporizadorSWServiceControlBean.this, TemporizadorSWServiceControl.Callback.class, method, argArray, retval, thrown);
                }
            }
        }

    }
    
    public synchronized void addCallbackListener(TemporizadorSWServiceControl.Callback listener)
    throws java.util.TooManyListenersException {
        CallbackNotifier targetNotifier = (CallbackNotifier)TemporizadorSWServiceControlBean.this.getEventNotifier(TemporizadorSWServiceControl.Callback.class);
        // The notifier is unicast, so it holds one listener at a time.
        targetNotifier.addListener(listener);
    }

    public synchronized void removeCallbackListener(TemporizadorSWServiceControl.Callback listener) {
        CallbackNotifier targetNotifier = (CallbackNotifier)TemporizadorSWServiceControlBean.this.getEventNotifier(TemporizadorSWServiceControl.Callback.class);
        targetNotifier.removeListener(listener);
    }

    public synchronized TemporizadorSWServiceControl.Callback[] getCallbackListeners() {
        CallbackNotifier targetNotifier = (CallbackNotifier)TemporizadorSWServiceControlBean.this.getEventNotifier(TemporizadorSWServiceControl.Callback.class);
        // Sized to the current listener count, zero or one for a unicast notifier, before
        // getListeners fills it.
        TemporizadorSWServiceControl.Callback[] result = new TemporizadorSWServiceControl.Callback[targetNotifier.getListenerCount()];
        targetNotifier.getListeners(result);
        return result;
    }

    /**
     * Static, so every bean instance shares one property-map cache through getPropertyMapCache.
     */
    private static HashMap annotCache = new HashMap();

    protected Map getPropertyMapCache() {
        return annotCache;
    }
    
    private static final long serialVersionUID = 1L;

}
