/*
 * Stand-in program (stubs/server) for servers train needs that can't be had here.
 * Its settings: defaults in stand-in.properties; a system property of the same name, or the environment
 * variable TRAIN_<NAME> (upper case, dots and dashes as underscores), wins.
 */
package com.garrovik.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public final class Settings {

    private static final Properties DEFAULTS = new Properties();

    static {
        try (InputStream in = Settings.class.getResourceAsStream("/stand-in.properties")) {
            DEFAULTS.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Settings() {
    }

    public static String get(String name) {
        String value = System.getProperty(name);
        if (value == null) {
            value = System.getenv("TRAIN_" + name.toUpperCase().replace('.', '_').replace('-', '_'));
        }
        if (value == null) {
            value = DEFAULTS.getProperty(name);
        }
        if (value == null) {
            throw new IllegalStateException("stand-in: no setting " + name);
        }
        return value.trim();
    }

    public static int getInt(String name) {
        return Integer.parseInt(get(name));
    }
}
