/*
 * Watches incoming system and player chat messages for party invites and auto-accepts those from
 * whitelisted players. Each message has its formatting codes removed and is split into lines, and
 * the first line that parses as an invite decides the outcome. An accepted name and its time are
 * remembered, so a repeat invite from the same player soon after is not accepted twice.
 */
package com.privorix;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

public final class ChatListener {
    /**
     * An accept for the same name (ignoring case) at most this many milliseconds after the last
     * one is skipped. For example, after an accept at t=1000, a repeat at t=2900 is skipped and
     * one at t=3100 is sent.
     */
    private static final long ACCEPT_DEDUP_WINDOW_MS = 2000L;

    private final Whitelist whitelist;
    /**
     * Starts empty, and parsed names are never empty because the name pattern needs at least one
     * word character, so the first accept is never suppressed.
     */
    private String lastAcceptedName = "";
    private long lastAcceptedAtMs = 0L;

    private ChatListener(Whitelist whitelist) {
        this.whitelist = whitelist;
    }

    public static void register(Whitelist whitelist) {
        ChatListener listener = new ChatListener(whitelist);
        // Both message channels feed the same handler; the overlay flag and the signing details
        // are ignored.
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> listener.onPotentialInvite(message));
        ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> listener.onPotentialInvite(message));
    }

    private void onPotentialInvite(Component message) {
        String plainText = PartyInvite.stripFormatting(message.getString());
        // A single message can carry several lines, and \R matches any kind of line break.
        String[] lines = plainText.split("\\R");

        for (String rawLine : lines) {
            String line = rawLine.trim();
            if (line.isEmpty()) {
                continue;
            }

            String playerName = PartyInvite.parseInviterName(line);
            if (playerName == null) {
                continue;
            }

            // Only the first invite line counts: a non-whitelisted inviter ends the scan without
            // looking at later lines.
            if (!whitelist.contains(playerName)) {
                return;
            }

            acceptInvite(playerName);
            return;
        }
    }

    private void acceptInvite(String playerName) {
        long now = System.currentTimeMillis();
        if (lastAcceptedName.equalsIgnoreCase(playerName) && (now - lastAcceptedAtMs) <= ACCEPT_DEDUP_WINDOW_MS) {
            return;
        }

        Minecraft client = Minecraft.getInstance();
        ClientPacketListener networkHandler = client.getConnection();
        // With no connection nothing is sent and the remembered name and time stay unchanged, so a
        // later invite is not deduplicated against this one.
        if (networkHandler == null) {
            return;
        }

        networkHandler.sendCommand("party accept " + playerName);
        lastAcceptedName = playerName;
        lastAcceptedAtMs = now;

        PrivoRixMod.sendClientMessage("Accepted party invite from " + playerName + ".");
    }
}
