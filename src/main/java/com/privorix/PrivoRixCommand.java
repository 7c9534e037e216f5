/*
 * Registers the client-side "apa" command with add, del, list and clear subcommands, each of which
 * edits or reads the shared Whitelist and reports back through client feedback. Every change is
 * persisted to disk by the Whitelist itself. Names are compared without regard to case, so
 * feedback can echo a name as it was typed while the list shows the stored lowercase form.
 */
package com.privorix;

import static net.fabricmc.fabric.api.client.command.v2.ClientCommands.argument;
import static net.fabricmc.fabric.api.client.command.v2.ClientCommands.literal;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.network.chat.Component;

public final class PrivoRixCommand {
    private PrivoRixCommand() {
    }

    public static void register(Whitelist whitelist) {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                literal("apa")
                        .then(literal("add")
                                .then(argument("names", StringArgumentType.greedyString())
                                        .executes(context -> {
                                            // The greedy argument takes the rest of the input, so
                                            // several names can be given at once.
                                            String input = StringArgumentType.getString(context, "names").trim();
                                            // Splits on runs of commas and whitespace. For
                                            // example, "Alice, bob  Carol" gives three tokens. A
                                            // leading comma gives an empty first token, which the
                                            // next check skips.
                                            String[] tokens = input.split("[,\\s]+");

                                            List<String> added = new ArrayList<>();
                                            List<String> existing = new ArrayList<>();

                                            for (String token : tokens) {
                                                if (token.isEmpty()) {
                                                    continue;
                                                }
                                                // add returns false for a name already present in
                                                // any letter case. For example, "Bob bob" reports
                                                // Bob as added and bob as already whitelisted.
                                                if (whitelist.add(token)) {
                                                    added.add(token);
                                                } else {
                                                    existing.add(token);
                                                }
                                            }

                                            if (!added.isEmpty()) {
                                                context.getSource().sendFeedback(Component.literal(PrivoRixMod.PREFIX + "Added to whitelist: " + String.join(", ", added) + "."));
                                            }
                                            if (!existing.isEmpty()) {
                                                context.getSource().sendFeedback(Component.literal(PrivoRixMod.PREFIX + "Already whitelisted: " + String.join(", ", existing) + "."));
                                            }

                                            // The count of newly added names is the command's
                                            // result; it is zero when every name was already
                                            // present.
                                            return added.size();
                                        })))
                        .then(literal("del")
                                .then(argument("name", StringArgumentType.word())
                                        .executes(context -> {
                                            String name = StringArgumentType.getString(context, "name");
                                            boolean removed = whitelist.remove(name);
                                            if (removed) {
                                                // Echoes the name as typed, although the whitelist
                                                // stores and matches it in lowercase.
                                                context.getSource().sendFeedback(Component.literal(PrivoRixMod.PREFIX + "Removed " + name + " from whitelist."));
                                            } else {
                                                context.getSource().sendFeedback(Component.literal(PrivoRixMod.PREFIX + name + " is not in the whitelist."));
                                            }
                                            return 1;
                                        })))
                        .then(literal("list")
                                .executes(context -> {
                                    // A sorted, unmodifiable copy, so the list prints
                                    // alphabetically in lowercase.
                                    var names = whitelist.getAll();
                                    if (names.isEmpty()) {
                                        context.getSource().sendFeedback(Component.literal(PrivoRixMod.PREFIX + "Whitelist is empty."));
                                    } else {
                                        context.getSource().sendFeedback(Component.literal(PrivoRixMod.PREFIX + "Whitelisted players: " + String.join(", ", names)));
                                    }
                                    return 1;
                                }))
                        .then(literal("clear")
                                .executes(context -> {
                                    // Returns the count from before clearing, and zero when
                                    // nothing was stored.
                                    int removedCount = whitelist.clear();
                                    if (removedCount == 0) {
                                        context.getSource().sendFeedback(Component.literal(PrivoRixMod.PREFIX + "Whitelist is already empty."));
                                    } else {
                                        context.getSource().sendFeedback(Component.literal(PrivoRixMod.PREFIX + "Cleared " + removedCount + " name(s) from whitelist."));
                                    }
                                    return 1;
                                }))
        ));
    }
}
