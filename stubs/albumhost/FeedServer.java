/*
 * Replacement for the promo feed server albumhost.example, which can't be had here: serves a
 * folder's files over HTTPS on 127.0.0.1 port 443, with a self-signed certificate for
 * albumhost.example that it makes itself (with the JDK's keytool) when its key store is missing.
 * The same key store is the client's trust store. Run: java stubs/albumhost/FeedServer.java
 * KEYSTORE [FOLDER]; with no FOLDER it only makes KEYSTORE.
 */
package albumhost;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FeedServer {
	static final String PASSWORD = "albumhost";

	public static void main(String[] args) throws Exception {
		File keystore = new File(args[0]);
		if (args.length > 1) {
			start(keystore, new File(args[1]));
			System.out.println("Serving " + args[1] + " as https://albumhost.example/ on 127.0.0.1:443");
		} else {
			makeKeystore(keystore);
		}
	}

	static void makeKeystore(File keystore) throws Exception {
		if (keystore.isFile()) return;
		String keytool = System.getProperty("java.home") + "/bin/keytool";
		int rc = new ProcessBuilder(keytool, "-genkeypair", "-alias", "albumhost", "-keyalg", "RSA",
				"-dname", "CN=albumhost.example", "-ext", "SAN=dns:albumhost.example", "-validity", "3650",
				"-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", PASSWORD)
				.inheritIO().start().waitFor();
		if (rc != 0) throw new IllegalStateException("keytool failed: " + rc);
	}

	static HttpsServer start(File keystore, File folder) throws Exception {
		makeKeystore(keystore);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			ks.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(ks, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		File root = folder.getCanonicalFile();
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
			boolean found = file.isFile() && file.toPath().startsWith(root.toPath());
			byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
