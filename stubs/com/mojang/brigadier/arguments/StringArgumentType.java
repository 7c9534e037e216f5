// Stand-in for the command library Brigadier, not served here.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
    /**
     * A greedy string takes the rest of the input; otherwise one word, up to the next space.
     */
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) {
        String rest = reader.getRemaining();
        int space = rest.indexOf(' ');
        String value = greedy || space < 0 ? rest : rest.substring(0, space);
        reader.setCursor(reader.getCursor() + value.length());
        return value;
    }
}
