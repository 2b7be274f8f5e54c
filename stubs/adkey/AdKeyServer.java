// Stand-in for the ad-key server that SplashActivity.requestAdsKey asks (POST get.php with
// {"package_name": ...}): answers {"response": "<encrypted config>"} with the config JSON file
// it is given, encrypted the way remote.adkey.ConfigDecryptor.decrypt decrypts it (PBKDF2-derived
// AES key, CBC with an IV).
package adkey;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AdKeyServer {
    /** The key the app passes to remote.adkey.ConfigDecryptor.decrypt. */
    public static final String DEFAULT_KEY = "YOUR_CONFIG_DECRYPTION_KEY";

    private final Path configFile;
    private final String key;
    private HttpServer server;

    public AdKeyServer(Path configFile, String key) {
        this.configFile = configFile;
        this.key = key;
    }

    /** Starts on host:port (port 0: an ephemeral one) and returns the base URL to give the app. */
    public String start(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://" + host + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status;
        String reply;
        if (!"POST".equals(exchange.getRequestMethod())
                || !exchange.getRequestURI().getPath().endsWith("/get.php")) {
            status = 404;
            reply = "{\"error\":\"not found\"}";
        } else if (!body.contains("\"package_name\"")) {
            status = 400;
            reply = "{\"error\":\"package_name required\"}";
        } else {
            try {
                String config = new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8);
                status = 200;
                reply = "{\"response\":\"" + encrypt(config, key) + "\"}";
            } catch (GeneralSecurityException e) {
                status = 500;
                reply = "{\"error\":\"encryption failed\"}";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Base64 of salt (16) + IV (16) + AES/CBC/PKCS5 cipher text; key by PBKDF2-HMAC-SHA1. */
    static String encrypt(String plain, String password) throws GeneralSecurityException {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(salt);
        random.nextBytes(iv);
        byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256))
                .getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[salt.length + iv.length + encrypted.length];
        System.arraycopy(salt, 0, out, 0, salt.length);
        System.arraycopy(iv, 0, out, salt.length, iv.length);
        System.arraycopy(encrypted, 0, out, salt.length + iv.length, encrypted.length);
        return Base64.getEncoder().encodeToString(out);
    }

    /** Usage: AdKeyServer CONFIG.json [PORT] [KEY]; prints the base URL. */
    public static void main(String[] args) throws IOException {
        AdKeyServer adKeyServer = new AdKeyServer(Paths.get(args[0]),
                args.length > 2 ? args[2] : DEFAULT_KEY);
        System.out.println(adKeyServer.start("127.0.0.1",
                args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }
}
