/*
 * When the location service reports it is finished, asks SocketMain's companion for its instance
 * with the stored PreparationMain; the returned instance is not kept.
 */
package app.location;

import app.socket.SocketMain;

import com.zenbevio.freygo.Background.Tasks.LocationService;
import com.zenbevio.freygo.Preparation.PreparationMain;

public final class PreparationLocationCallback implements LocationService.LocationServiceCallback {
    @Override
    public void onFinish() {
        SocketMain.Companion.getInstance(preparationMain);
    }

    public PreparationLocationCallback(PreparationMain preparationMain) {
        super();
        this.preparationMain = preparationMain;
    }

    public final PreparationMain preparationMain;

}
