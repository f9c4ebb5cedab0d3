// Plain stand-in for WebLogic's ServiceControlUtils: no output
// headers are kept here, so there are none to propagate.
package com.bea.control.servicecontrol.util;

import javax.xml.rpc.server.ServletEndpointContext;

public final class ServiceControlUtils {

    public static void propagateOutputHeaders(ServletEndpointContext context) {
    }
}
