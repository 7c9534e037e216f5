// Stand-in for the game client Minecraft, not served here.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

public final class LocalPlayer {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientPacketListener connection) {
        this.connection = connection;
    }

    /**
     * Shows a line in the local chat, which here is standard output.
     */
    public void sendSystemMessage(Component message) {
        System.out.println(message.getString());
    }
}
