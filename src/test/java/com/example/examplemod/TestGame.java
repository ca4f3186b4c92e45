package com.example.examplemod;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import example.Host;

/** The game that every test shares: Forge loads a mod once, so one host serves the whole run. */
public final class TestGame {
    public static final Path GAME_DIR = createGameDir();
    public static final Host HOST = new Host(GAME_DIR);

    private TestGame() {
    }

    private static Path createGameDir() {
        try {
            return Files.createTempDirectory("useallitems-game");
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }
}
