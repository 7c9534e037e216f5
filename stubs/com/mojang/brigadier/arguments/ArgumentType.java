// Stand-in for the command library Brigadier, not served here.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;

public interface ArgumentType<T> {
    /**
     * Reads the value at the reader's position and moves the reader past it.
     */
    T parse(StringReader reader);
}
