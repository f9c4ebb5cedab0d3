// Stand-in for WebLogic's ServiceControl.
package com.bea.control;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ServiceControl {

    @Retention(RetentionPolicy.RUNTIME)
    @interface Location {
        String[] urls();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface HttpSoapProtocol {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface SOAPBinding {
        /**
         * One constant per enum here; WebLogic's also has RPC, ENCODED and BARE.
         */
        enum Style { DOCUMENT }

        enum Use { LITERAL }

        enum ParameterStyle { WRAPPED }

        Style style();

        Use use();

        ParameterStyle parameterStyle();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface WSDL {
        String resourcePath();

        String service();
    }

    interface Callback {
        void onAsyncFailure(String method, Object[] args);
    }
}
