/*
 * Drives the mod through the stub client: start initialises it, fires the command registration
 * event into a private dispatcher and redirects standard output, where both chat lines and
 * commands sent to the server appear. run executes a client command and receive fires a game
 * message; each returns, through takeOutput, only what was printed since the last drain. accepted
 * builds the two lines of one accepted invite, and the whitelist is cleared before every test.
 */
package com.privorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.Set;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the mod as the client joins it: started once, since its listeners stay registered, with
 * the chat and the server read from standard output. Each test uses inviters of its own, so the
 * dedup window of one test does not reach into another.
 */
class PrivoRixModTest {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static final PrintStream STANDARD_OUTPUT = System.out;
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static final String INVITE = " has invited you to join their party!";
    private static Path whitelistFile;

    @BeforeAll
    static void start(@TempDir Path gameDir) throws IOException {
        // Set before the mod starts, so its whitelist file lives under the temporary directory
        // instead of the working one.
        FabricLoader.getInstance().setGameDir(gameDir);
        // Invites are answered only through this player's connection.
        Minecraft.getInstance().player = new LocalPlayer(new ClientPacketListener());
        System.setOut(new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
        // The mod must start before the event fires, since firing reaches only the listeners
        // already registered.
        new PrivoRixMod().onInitializeClient();
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);
        whitelistFile = gameDir.resolve("config/privorix/whitelist.txt");
        assertEquals("", Files.readString(whitelistFile));
    }

    @AfterAll
    static void restoreOutput() {
        System.setOut(STANDARD_OUTPUT);
    }

    @BeforeEach
    void emptyWhitelist() throws CommandSyntaxException {
        // The message this prints is returned by run and dropped, which also leaves the output
        // buffer empty.
        run("apa clear");
    }

    private static String run(String command) throws CommandSyntaxException {
        // Feedback is printed to standard output; input that doesn't parse throws instead.
        DISPATCHER.execute(command, Minecraft.getInstance().player::sendSystemMessage);
        return takeOutput();
    }

    private static String receive(String message) {
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(Component.literal(message), false);
        return takeOutput();
    }

    private static String takeOutput() {
        String output = OUTPUT.toString(StandardCharsets.UTF_8);
        OUTPUT.reset();
        return output;
    }

    private static String accepted(String name) {
        // Order matters: the server command prints before the mod's notice.
        return "[to server] /party accept " + name + "\n[PrivoRix] Accepted party invite from " + name + ".\n";
    }

    @Test
    void addStoresNewNamesAndNamesKnownOnes() throws CommandSyntaxException {
        assertEquals("[PrivoRix] Added to whitelist: Steve, alex, Bob.\n", run("apa add Steve, alex Bob"));
        // The empty piece before the leading comma is skipped, STEVE matches the stored Steve
        // regardless of case, and new names are reported before known ones.
        assertEquals("[PrivoRix] Added to whitelist: Eve.\n[PrivoRix] Already whitelisted: STEVE.\n", run("apa add ,STEVE Eve"));
        assertThrows(CommandSyntaxException.class, () -> run("apa add"));
    }

    @Test
    void delRemovesAndRewritesTheFileOnlyOnChange() throws Exception {
        run("apa add Steve");
        // Removal matches regardless of case and reports the name as typed.
        assertEquals("[PrivoRix] Removed STEVE from whitelist.\n", run("apa del STEVE"));
        Files.delete(whitelistFile);
        // With the file deleted, a del that changes nothing must not write it back.
        assertEquals("[PrivoRix] Steve is not in the whitelist.\n", run("apa del Steve"));
        assertFalse(Files.exists(whitelistFile));
    }

    @Test
    void listShowsSortedLowercasedNames() throws CommandSyntaxException {
        assertEquals("[PrivoRix] Whitelist is empty.\n", run("apa list"));
        run("apa add Steve Alex");
        // Names come back lowercased and sorted alphabetically.
        assertEquals("[PrivoRix] Whitelisted players: alex, steve\n", run("apa list"));
    }

    @Test
    void clearCountsTheRemovedNames() throws CommandSyntaxException {
        run("apa add Steve Alex");
        assertEquals("[PrivoRix] Cleared 2 name(s) from whitelist.\n", run("apa clear"));
        assertEquals("[PrivoRix] Whitelist is already empty.\n", run("apa clear"));
    }

    @Test
    void changesAreSavedAndANewStartLoadsThem() throws IOException, CommandSyntaxException {
        run("apa add Steve, Alex");
        // Saved as one lowercase name per line, sorted, each line ending in a newline.
        assertEquals("alex\nsteve\n", Files.readString(whitelistFile));
        Files.writeString(whitelistFile, "  BOB \n\nbob\n");
        Whitelist restarted = new Whitelist();
        restarted.load();
        // A fresh load trims and lowercases names, skips the blank line and keeps one copy of bob.
        assertEquals(Set.of("bob"), restarted.getAll());
    }

    @Test
    void acceptsSystemInviteFromWhitelistedPlayer() throws CommandSyntaxException {
        run("apa add steve");
        // The § colour codes and the rank are stripped first; the server command uses the name as
        // written in the message, not the stored lowercase one.
        assertEquals(accepted("Steve"), receive("§6[VIP] Steve §ehas invited you to join their party!"));
    }

    @Test
    void acceptsChatInviteOnAnyLineOfTheMessage() throws CommandSyntaxException {
        run("apa add Alex");
        // The invite sits on the middle line, in the form naming another player's party; the chat
        // event's other arguments are unused.
        ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(
                Component.literal("-----\nAlex has invited you to join Bob's party!\n-----"), null, null, null, Instant.now());
        assertEquals(accepted("Alex"), takeOutput());
    }

    @Test
    void firstInviterNotWhitelistedEndsTheMessage() throws CommandSyntaxException {
        run("apa add Carl");
        // Nothing is accepted although Carl, on the second line, is whitelisted.
        assertEquals("", receive("Mallory" + INVITE + "\nCarl" + INVITE));
    }

    @Test
    void acceptsTheSameInviterOnceWithinTheWindow() throws CommandSyntaxException {
        run("apa add Dan Eve");
        assertEquals(accepted("Dan"), receive("Dan" + INVITE));
        // A repeat from Dan in another case right after is ignored.
        assertEquals("", receive("DAN" + INVITE));
        assertEquals(accepted("Eve"), receive("Eve" + INVITE));
        // After Eve is accepted in between, the test expects Dan to be accepted again.
        assertEquals(accepted("Dan"), receive("Dan" + INVITE));
    }

    @Test
    void sendsNothingWithoutConnectionAndStartsNoWindow() throws CommandSyntaxException {
        run("apa add Fay");
        LocalPlayer player = Minecraft.getInstance().player;
        Minecraft.getInstance().player = null;
        try {
            assertEquals("", receive("Fay" + INVITE));
        } finally {
            Minecraft.getInstance().player = player;
        }
        // Accepted now, so the failed attempt did not start the dedup window.
        assertEquals(accepted("Fay"), receive("Fay" + INVITE));
    }

    @Test
    void parsesInviteLines() {
        // A rank shown with the party owner after join does not affect the inviter.
        assertEquals("Steve", PartyInvite.parseInviterName("Steve has invited you to join [MVP+] Alex's party!"));
        assertEquals("Steve", PartyInvite.parseInviterName("[MVP+] Steve has invited you to join their party!"));
        assertNull(PartyInvite.parseInviterName("Steve joined the party."));
        // Codes are removed whatever their letter case, and the rest is kept.
        assertEquals("[VIP] Steve", PartyInvite.stripFormatting("§6[VIP] §LSteve"));
    }
}
