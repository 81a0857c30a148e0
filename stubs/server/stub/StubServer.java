/*
 * Stand-in server (not the real services): one local HTTP server on 127.0.0.1:80 and one
 * HTTPS server on 127.0.0.1:443 that play the remote hosts the app and the ad SDK call.
 * stubs/hosts points those host names at this machine; the TLS key store is made at build
 * time (pom.xml, stub-certificate) and is also the test JVM's trust store.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

	private StubServer() {
	}

	/** Starts both servers once per JVM (a system property, since each Robolectric sandbox loads this class anew). */
	public static synchronized void start() throws Exception {
		if (System.getProperty("stub.started") != null) {
			return;
		}
		// The JDK's TLS reads its curve list once per JVM; Robolectric's Conscrypt provider,
		// installed for every test, cannot describe some of them, so the stand-in's TLS side
		// reads it without Conscrypt.
		Provider conscrypt = Security.getProvider("Conscrypt");
		Security.removeProvider("Conscrypt");
		try {
			SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
			tls.init(null, null, null);
			tls.createSSLEngine();
		} finally {
			if (conscrypt != null) {
				Security.insertProviderAt(conscrypt, 1);
			}
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		char[] pass = System.getProperty("stub.storepass", "changeit").toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls.p12"));
		try {
			store.load(in, pass);
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] { http, https }) {
			register(server);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		System.setProperty("stub.started", "true");
	}

	/** One context per path that the code calls; each handler reads the Host header where it needs to. */
	private static void register(HttpServer server) {
		server.createContext("/free/v1/", new WeatherHandler());
		server.createContext("/maps/api/place/", new PlacesHandler());
		server.createContext("/maps/api/staticmap", new MapImageHandler());
		server.createContext("/images/weather/", new MapImageHandler());
		AdHandler.register(server);
	}

	static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return map;
	}
}
