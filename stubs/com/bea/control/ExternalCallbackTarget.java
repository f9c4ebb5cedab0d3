// Stand-in for WebLogic's ExternalCallbackTarget.
package com.bea.control;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ExternalCallbackTarget {

    @Retention(RetentionPolicy.RUNTIME)
    @interface ExternalCallbackEvent {
    }
}
