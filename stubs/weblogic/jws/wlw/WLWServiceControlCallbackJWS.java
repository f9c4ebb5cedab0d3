// Stand-in for WebLogic's WLWServiceControlCallbackJWS.
package weblogic.jws.wlw;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface WLWServiceControlCallbackJWS {
}
