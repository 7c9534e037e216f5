/*
 * Holds player names lowercased in memory and mirrors them to a text file. load replaces the
 * in-memory set with the file's contents. Each change that actually alters the set rewrites the
 * whole file, sorted. I/O errors are logged and not thrown, so the in-memory change still applies
 * when a save fails.
 */
package com.privorix;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.loader.api.FabricLoader;

/**
 * A case-insensitive set of player names, stored one per line in
 * config/privorix/whitelist.txt. Every public method synchronizes on the instance.
 */
public final class Whitelist {
    private final Set<String> names = new HashSet<>();
    private final Path whitelistPath = FabricLoader.getInstance().getConfigDir()
            .resolve("privorix")
            .resolve("whitelist.txt");

    public synchronized void load() {
        // Cleared first so a reload drops names no longer in the file; if reading fails, the set
        // stays empty.
        names.clear();

        try {
            Files.createDirectories(whitelistPath.getParent());
            if (!Files.exists(whitelistPath)) {
                Files.createFile(whitelistPath);
                // A missing file is created empty, giving an empty whitelist.
                return;
            }

            List<String> lines = Files.readAllLines(whitelistPath, StandardCharsets.UTF_8);
            for (String rawLine : lines) {
                String line = rawLine.trim();
                if (!line.isEmpty()) {
                    // Lowercased so file entries in any case match, and entries differing only in
                    // case collapse into one.
                    names.add(normalize(line));
                }
            }
        } catch (IOException e) {
            PrivoRixMod.LOGGER.error("Failed to load whitelist from {}", whitelistPath, e);
        }
    }

    public synchronized boolean add(String name) {
        // Saves only when the set changed, so adding an existing name does not rewrite the file.
        boolean changed = names.add(normalize(name));
        if (changed) {
            save();
        }
        return changed;
    }

    public synchronized boolean remove(String name) {
        boolean changed = names.remove(normalize(name));
        if (changed) {
            save();
        }
        return changed;
    }

    public synchronized int clear() {
        int removedCount = names.size();
        if (removedCount > 0) {
            names.clear();
            save();
        }
        return removedCount;
    }

    public synchronized boolean contains(String name) {
        return names.contains(normalize(name));
    }

    public synchronized Set<String> getAll() {
        // A sorted copy wrapped read-only, so callers get alphabetical order and cannot change the
        // internal set.
        return Collections.unmodifiableSet(new TreeSet<>(names));
    }

    public synchronized int size() {
        return names.size();
    }

    private synchronized void save() {
        try {
            Files.createDirectories(whitelistPath.getParent());
            // TRUNCATE_EXISTING replaces the old contents, so removed names disappear from the
            // file.
            Files.write(
                    whitelistPath,
                    new TreeSet<>(names),
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING
            );
        } catch (IOException e) {
            PrivoRixMod.LOGGER.error("Failed to save whitelist to {}", whitelistPath, e);
        }
    }

    private static String normalize(String name) {
        // Locale.ROOT keeps lowercasing independent of the system locale, such as Turkish dotted
        // and dotless i.
        return name.toLowerCase(Locale.ROOT);
    }
}
