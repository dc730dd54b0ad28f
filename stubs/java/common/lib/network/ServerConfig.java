// Stand-in for the in-house network library's server settings. The system property server.url,
// when set, is the base of every request (tests point it at the game-server stand-in).
package common.lib.network;

public class ServerConfig {
    public static final String DEFAULT_BASE_URL = "https://api.example/";

    public enum HostType {
        BASE_IF
    }

    public static String getBaseUrl() {
        return System.getProperty("server.url", DEFAULT_BASE_URL);
    }

    public static String getServerTimePath() {
        return "time";
    }
}
