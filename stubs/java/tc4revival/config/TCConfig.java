// Stand-in for TC4 Revival: TCConfig.
package tc4revival.config;

public final class TCConfig {
    public static final class Revival {
        public String profile = "default";
        public String profile() { return profile; }
    }
    public static final class Server {
        public final Revival revival = new Revival();
    }
    public static final Server SERVER = new Server();
}
