// Stand-in for WebLogic's WLHttpTransport.
package weblogic.jws;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface WLHttpTransport {
    /**
     * Required here; optional in WebLogic.
     */
    String portName();

    String contextPath();

    String serviceUri();
}
