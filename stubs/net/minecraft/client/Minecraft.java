// Stand-in for the game client Minecraft, not served here.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /**
     * Null until a world is joined.
     */
    public LocalPlayer player;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * The player's connection to the server, so null while no world is joined.
     */
    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }
}
