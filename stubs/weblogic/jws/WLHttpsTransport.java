// Stand-in for WebLogic's WLHttpsTransport.
package weblogic.jws;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface WLHttpsTransport {
    /**
     * Required here; optional in WebLogic.
     */
    String portName();

    String contextPath();

    String serviceUri();
}
