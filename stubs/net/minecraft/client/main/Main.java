// Stand-in for the game client and its mod loader (Minecraft, Fabric Loader), which no registry here
// serves: it starts the mods named in every fabric.mod.json on the classpath, joins a world, and
// turns typed lines into the player's commands and the server's messages.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.util.Collections;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public final class Main {
    private Main() {
    }

    /**
     * Takes [--gameDir DIR]; the lines that it reads are described in the README.
     */
    public static void main(String[] args) throws Exception {
        // Only --gameDir is read and other arguments are ignored, while the real client parses
        // many launch options.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                FabricLoader.getInstance().setGameDir(Path.of(args[i + 1]).toAbsolutePath());
            }
        }

        for (URL metadata : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(metadata.openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("client")) {
                    continue;
                }
                for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                    // Each entrypoint must be a plain class name here; Fabric Loader also accepts
                    // objects with an adapter and a value, and method or field references.
                    Class<?> type = Class.forName(entrypoint.getAsString());
                    ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
                }
            }
        }

        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
        LocalPlayer player = new LocalPlayer(new ClientPacketListener());
        Minecraft.getInstance().player = player;

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            if (line.startsWith("/")) {
                try {
                    dispatcher.execute(line.substring(1), player::sendSystemMessage);
                } catch (CommandSyntaxException e) {
                    player.sendSystemMessage(Component.literal(e.getMessage()));
                }
                continue;
            }
            // A line shaped like <name> text counts as player chat; the real client tells chat
            // from system messages by the packet type, not the text.
            boolean playerChat = line.matches("<\\w+> .*");
            Component message = Component.literal(line.replace("\\n", "\n"));
            // Shown as it arrives, before the mods hear of it.
            player.sendSystemMessage(message);
            if (playerChat) {
                ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(message, null, null, null, Instant.now());
            } else {
                ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(message, false);
            }
        }
    }
}
