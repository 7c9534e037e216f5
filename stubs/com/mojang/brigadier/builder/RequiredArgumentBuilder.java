// Stand-in for the command library Brigadier, not served here.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.Map;

public final class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Real Brigadier builders do not parse input; the command nodes they build do.
     */
    @Override
    public boolean parse(StringReader reader, Map<String, Object> values) {
        int start = reader.getCursor();
        T value = type.parse(reader);
        // An argument that reads nothing is missing.
        if (reader.getCursor() == start) {
            return false;
        }
        values.put(name, value);
        return true;
    }
}
