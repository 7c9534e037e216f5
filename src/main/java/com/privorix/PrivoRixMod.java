/*
 * Client entry point that builds one Whitelist, loads it from disk, and hands it to both the
 * command and the chat listener so they share the same names. It also offers a helper that shows a
 * prefixed message to the local player.
 */
package com.privorix;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PrivoRixMod implements ClientModInitializer {
    public static final String MOD_ID = "privorix";
    public static final String PREFIX = "[PrivoRix] ";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static Whitelist whitelist;

    @Override
    public void onInitializeClient() {
        whitelist = new Whitelist();
        // Loaded before registration so the command and the listener start with the saved names.
        whitelist.load();

        PrivoRixCommand.register(whitelist);
        ChatListener.register(whitelist);

        LOGGER.info("PrivoRix initialized with {} whitelisted player(s).", whitelist.size());
    }

    public static void sendClientMessage(String message) {
        Minecraft client = Minecraft.getInstance();
        // With no player present, for example outside a world, the message is dropped silently.
        if (client.player != null) {
            client.player.sendSystemMessage(Component.literal(PREFIX + message));
        }
    }
}
