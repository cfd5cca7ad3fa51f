// Stand-in for the OpenVPN engine's profile store: profiles by UUID, saved to the app's files.
package com.module.openvpn.core;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;

public class ProfileManager {
    private static ProfileManager instance;

    public final HashMap<String, VpnProfile> profiles = new HashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) instance = new ProfileManager();
        return instance;
    }

    public void saveProfileList(Context context) {
        context.getSharedPreferences("VPNList", Context.MODE_PRIVATE).edit()
                .putStringSet("vpnlist", new HashSet<>(profiles.keySet())).apply();
    }

    public void saveProfile(Context context, VpnProfile profile) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(profile.getUuid() + ".vp", Context.MODE_PRIVATE))) {
            out.writeObject(profile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The profile with this UUID, read back from its file when this process has not seen it yet. */
    public static VpnProfile get(Context context, String uuid) {
        ProfileManager manager = getInstance(context);
        VpnProfile profile = manager.profiles.get(uuid);
        if (profile != null || uuid == null) return profile;
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(uuid + ".vp"))) {
            profile = (VpnProfile) in.readObject();
            manager.profiles.put(uuid, profile);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return profile;
    }
}
