/*
 * Maps a Server to itself through one shared instance; apply returns the very object it receives,
 * so a null input gives null.
 */
package app.convert;

import androidx.arch.core.util.Function;

import com.renlerix.base114.net.api.Server;
import com.renlerix.vpnone.model.MainVModel;

public final class ServerTransform implements Function<Server, Server> {

    public static final ServerTransform INSTANCE = new ServerTransform();

    @Override
    public Server apply(Server server) {
        MainVModel.Companion companion = MainVModel.Companion;
        return server;
    }
}
