/*
 * Helpers for the earn tests that act as the user whose id is stored under userid_newtop. newUser
 * registers a new user and stores its id, balance reads that user's balances, and giveTips writes
 * the tips field of that user's record inside the backend by reflection.
 */
package zixun.digu.ke.main.task;

import com.google.gson.JsonObject;
import com.quadario.common.utils.SPUtil;

import java.util.Map;
import java.util.UUID;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.main.personal.Wallet;

/** The earn tests' calls to the backend replacement through the app's ApiClient: a fresh user, a balance. */
public final class Calls {
    private Calls() {
    }

    /** Registers a new device user and stores its id as the start does; returns the register reply. */
    public static JsonObject newUser() {
        // The stored id is cleared first, so the register call is not made as a previous user.
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", "");
        // A random device id per call makes every newUser a separate registration.
        JsonObject reg = Wallet.call("ktt.KttUserHandler.doRegistNew", "type", 0, "deviceid", UUID.randomUUID().toString());
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", reg.get("userid").getAsString());
        SPUtil.getInstance(AppHost.app()).putString("guide", "isguide");
        return reg;
    }

    /** The stored user's balances (smallChangeN): gold, money, tips, times. */
    public static JsonObject balance() {
        return Wallet.call("ktt.KttUserHandler.smallChangeN");
    }

    /** Gives the stored user lucky kits in the backend replacement (none of the app's screens grants them for sure). */
    public static void giveTips(int tips) throws Exception {
        // Reads the private users map of the backend server, keyed by user id, and looks up the
        // stored user.
        java.lang.reflect.Field usersField = zixun.backend.BackendServer.class.getDeclaredField("users");
        usersField.setAccessible(true);
        Object user = ((Map<?, ?>) usersField.get(AppHost.backend())).get(SPUtil.getInstance(AppHost.app()).getString("userid_newtop", ""));
        // Sets that record's int tips field directly; if the stored id has no entry, user is null
        // and getClass throws a NullPointerException.
        java.lang.reflect.Field tipsField = user.getClass().getDeclaredField("tips");
        tipsField.setAccessible(true);
        tipsField.setInt(user, tips);
    }
}
