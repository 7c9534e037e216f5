// Stand-in for the game client Minecraft, not served here.
package net.minecraft.client.multiplayer;

public final class ClientPacketListener {
    /**
     * Sends a command, given without its slash, to the server; here it is printed instead.
     */
    public void sendCommand(String command) {
        System.out.println("[to server] /" + command);
    }
}
