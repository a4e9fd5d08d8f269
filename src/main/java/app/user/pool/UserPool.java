/*
 * Keeps two shuffled pools of user ids and hands them out one at a time over the socket.
 * selectNextUser marks the first unused user of the pool chosen by the filter and emits its id as
 * request_local_channel_app2server. When the pool's last entry is already used, the pool is
 * rebuilt and reshuffled and selection runs again.
 */
package app.user.pool;

import android.content.Context;

import app.socket.SocketMain;

import com.zenbevio.freygo.Background.Models.ModelUser;

import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class UserPool {

    public final Context context;
    /**
     * Holds ids 1 to 249 after fillFrontUsers, in shuffled order.
     */
    public final List<ModelUser> frontUsers;
    /**
     * Holds ids 251 to 400 after fillBackUsers, in shuffled order.
     */
    public final List<ModelUser> backUsers;

    public UserPool(Context context) {
        this.context = context;
        this.frontUsers = new ArrayList();
        this.backUsers = new ArrayList();
        fillFrontUsers();
        fillBackUsers();
    }

    // Marks the first not yet used user of the chosen pool and requests it;
    // refills the pool once its last user has been used.
    public final void selectNextUser(byte filter) {
        int id = 0;
        // Only filter == 2 selects the back pool. Every other value uses the front pool.
        if (filter == (byte) 2) {
            // Users are marked in list order, so a used last entry means every entry is used. For
            // example, with 249 front users the 250th call refills the pool and then sends the new
            // first id.
            if (this.backUsers.get(this.backUsers.size() - 1).getModStatus()) {
                // Clearing before refilling keeps exactly one entry per id instead of appending a
                // second set.
                this.backUsers.clear();
                fillBackUsers();
                selectNextUser(filter);
                return;
            }
            List<ModelUser> pending = new ArrayList<>();
            for (ModelUser modelUser : this.backUsers) {
                if (!modelUser.getModStatus()) {
                    pending.add(modelUser);
                }
            }
            // Only the first pending user is marked and gives its id; later iterations just count.
            int index = 0;
            for (ModelUser modelUser : pending) {
                if (index == 0) {
                    modelUser.setModStatus(true);
                    id = modelUser.getModId();
                }
                index++;
            }
        } else if (this.frontUsers.get(this.frontUsers.size() - 1).getModStatus()) {
            this.frontUsers.clear();
            fillFrontUsers();
            selectNextUser(filter);
            return;
        } else {
            List<ModelUser> pending = new ArrayList<>();
            for (ModelUser modelUser : this.frontUsers) {
                if (!modelUser.getModStatus()) {
                    pending.add(modelUser);
                }
            }
            int index = 0;
            for (ModelUser modelUser : pending) {
                if (index == 0) {
                    modelUser.setModStatus(true);
                    id = modelUser.getModId();
                }
                index++;
            }
        }
        sendLocalChannelRequest(id);
    }

    public final void sendLocalChannelRequest(int id) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SocketMain.Companion.getInstance(this.context).emit("request_local_channel_app2server", payload);
    }

    public final void fillBackUsers() {
        // until excludes its end, which gives 150 ids from 251 to 400.
        Iterator iterator = RangesKt.until(251, 401).iterator();
        while (iterator.hasNext()) {
            int id = ((IntIterator) iterator).nextInt();
            this.backUsers.add(new ModelUser(id, false));
        }
        Collections.shuffle(this.backUsers);
    }

    public final void fillFrontUsers() {
        // until(1, 250) gives 249 ids, 1 to 249, so 250 is in neither pool.
        Iterator iterator = RangesKt.until(1, 250).iterator();
        while (iterator.hasNext()) {
            int id = ((IntIterator) iterator).nextInt();
            this.frontUsers.add(new ModelUser(id, false));
        }
        Collections.shuffle(this.frontUsers);
    }
}
