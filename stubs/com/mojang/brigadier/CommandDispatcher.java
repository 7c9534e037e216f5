// Stand-in for the command library Brigadier, not served here.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the registered command trees and runs typed commands against them.
 */
public final class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Walks the tree one space-separated node at a time and runs the command of the node where
     * the input ends. Input that no node matches, or that ends where no command is, is refused.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (!reader.getRemaining().startsWith(" ")) {
                    throw new CommandSyntaxException("Expected whitespace at position " + reader.getCursor() + ": " + input);
                }
                reader.setCursor(reader.getCursor() + 1);
            }
            ArgumentBuilder<S, ?> parent = node;
            for (ArgumentBuilder<S, ?> child : parent.getArguments()) {
                if (child.parse(reader, arguments)) {
                    node = child;
                    break;
                }
            }
            if (node == parent) {
                throw new CommandSyntaxException("Unknown or incorrect argument at position " + reader.getCursor() + ": " + input);
            }
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
