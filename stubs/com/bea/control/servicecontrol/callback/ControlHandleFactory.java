// Stand-in for WebLogic's ControlHandleFactory: finds a callback's control bean by the conversation
// id in its SOAP header.
package com.bea.control.servicecontrol.callback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.rpc.server.ServletEndpointContext;

import org.apache.beehive.controls.api.context.ControlHandle;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public final class ControlHandleFactory {

    // SOAP header names of the conversation.
    public static final String CONVERSATION_ID = "conversationId", CALLBACK_LOCATION = "callbackLocation";

    private static final Map<Object, ControlBean> beans = Collections.synchronizedMap(new HashMap<>());

    public static void register(String conversationId, ControlBean bean) {
        beans.put(conversationId, bean);
    }

    // Null when the id matches no control.
    public static ControlHandle getControlHandle(ServletEndpointContext context) {
        ControlBean bean = beans.get(context.getMessageContext().getProperty(CONVERSATION_ID));
        return bean == null ? null : bean::dispatchEvent;
    }
}
