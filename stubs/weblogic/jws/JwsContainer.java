// Plain stand-in for WebLogic's JWS container, the host: serves each JWS class at its
// @WLHttpTransport contextPath + serviceUri on the JDK's HTTP server (no HTTPS), and gives client
// ports that post wrapped SOAP requests.
package weblogic.jws;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JwsContainer {

    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";

    private static String address;

    private final HttpServer server;

    public JwsContainer(int port, Class<?>... jwsClasses) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        for (Class<?> jws : jwsClasses) {
            server.createContext(path(jws), exchange -> serve(jws, exchange));
        }
        server.start();
        address = "http://localhost:" + port;
    }

    // Where the running host serves a JWS class.
    public static String getAddress(Class<?> jws) {
        return address + path(jws);
    }

    private static String path(Class<?> jws) {
        WLHttpTransport transport = jws.getAnnotation(WLHttpTransport.class);
        return transport.contextPath() + transport.serviceUri();
    }

    public void stop() {
        server.stop(1);
        address = null;
    }

    // Body element = method name, its children = arguments in order; a new JWS instance per request.
    // Answers an empty wrapped response, or a Fault with the exception's message.
    private static void serve(Class<?> jws, HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try {
            Document request = parse(exchange.getRequestBody());
            Map<String, String> headers = new HashMap<>();
            for (Element header : children(request.getElementsByTagNameNS(SOAP, "Header").item(0))) {
                headers.put(header.getLocalName(), header.getTextContent());
            }
            Element call = children(request.getElementsByTagNameNS(SOAP, "Body").item(0)).get(0);
            List<Element> values = children(call);
            Method method = Arrays.stream(jws.getMethods()).filter(m -> m.getName().equals(call.getLocalName())).findFirst().orElseThrow();
            Object[] args = new Object[values.size()];
            for (int i = 0; i < args.length; i++) {
                String text = values.get(i).getTextContent();
                // Only int and String parameters are converted here; WebLogic binds any
                // schema-mapped type.
                args[i] = method.getParameterTypes()[i] == int.class ? Integer.valueOf(text) : text;
            }
            ServiceLifecycle endpoint = (ServiceLifecycle) jws.getConstructor().newInstance();
            endpoint.init(context(headers));
            try {
                method.invoke(endpoint, args);
            } finally {
                endpoint.destroy();
            }
            // The method's return value is dropped; WebLogic's container sends it back in the
            // response.
            reply = envelope(call.getNamespaceURI(), "", "<m:" + call.getLocalName() + "Response/>");
        } catch (Exception e) {
            status = 500;
            reply = envelope(SOAP, "", "<soap:Fault>" + element("faultcode", "soap:Server") + element("faultstring",
                    (e instanceof InvocationTargetException ? e.getCause() : e).getMessage()) + "</soap:Fault>");
        }
        byte[] body = reply.getBytes(UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // A port that posts each call to url in namespace, with these SOAP headers and argument names.
    // A Fault or an I/O error is a RemoteException.
    public static <T> T port(Class<T> type, String url, String namespace, Map<String, String> headers, String[] names) {
        return proxy(type, (proxy, method, args) -> {
            StringBuilder header = new StringBuilder(), call = new StringBuilder();
            headers.forEach((name, value) -> header.append(element("m:" + name, value)));
            for (int i = 0; i < names.length; i++) {
                call.append(element("m:" + names[i], args[i]));
            }
            String fault;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                connection.setRequestProperty("SOAPAction", "\"\"");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(envelope(namespace, header, "<m:" + method.getName() + ">" + call + "</m:" + method.getName() + ">").getBytes(UTF_8));
                }
                if (connection.getResponseCode() == 200) {
                    // Every call gives null here; a WebLogic client port returns the decoded
                    // reply.
                    return null;
                }
                fault = parse(connection.getErrorStream()).getElementsByTagName("faultstring").item(0).getTextContent();
            } catch (Exception e) {
                throw new RemoteException(e.toString(), e);
            }
            throw new RemoteException(fault);
        });
    }

    private static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(in);
    }

    private static List<Element> children(Node parent) {
        List<Element> elements = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                elements.add((Element) node);
            }
        }
        return elements;
    }

    private static String envelope(String namespace, CharSequence header, String body) {
        return "<soap:Envelope xmlns:soap=\"" + SOAP + "\" xmlns:m=\"" + namespace + "\"><soap:Header>" + header
                + "</soap:Header><soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    private static String element(String name, Object text) {
        return "<" + name + ">" + String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }

    // A request's endpoint context; its message context gives the request's header values.
    public static ServletEndpointContext context(Map<String, String> headers) {
        MessageContext message = proxy(MessageContext.class, (proxy, method, args) -> headers.get(args[0]));
        return proxy(ServletEndpointContext.class, (proxy, method, args) -> message);
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
    }
}
