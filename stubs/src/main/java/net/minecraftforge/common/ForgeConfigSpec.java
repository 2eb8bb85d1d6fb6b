/*
 * Stand-in for Forge's ForgeConfigSpec: boolean values read from `key = value` lines.
 */
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<BooleanValue> values;

    private ForgeConfigSpec(List<BooleanValue> values) {
        this.values = values;
    }

    public void load(Path file) throws IOException {
        if (!Files.exists(file)) {
            Files.createDirectories(file.getParent());
            Files.write(file, this.values.stream().map(value -> value.path + " = " + value.defaultValue).toList());
        }
        for (String line : Files.readAllLines(file)) {
            String[] pair = line.split("=", 2);
            for (BooleanValue value : this.values) {
                if (pair.length == 2 && value.path.equals(pair[0].trim())) {
                    value.value = Boolean.parseBoolean(pair[1].trim());
                }
            }
        }
    }

    public static class Builder {
        private final List<BooleanValue> values = new ArrayList<>();

        /**
         * The comment text is dropped and never reaches the file, whereas Forge writes it above
         * the value in the config file.
         */
        public Builder comment(String... comment) {
            return this;
        }

        /**
         * The key is ignored here; Forge keeps it for the name shown in the config screen.
         */
        public Builder translation(String translationKey) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, defaultValue);
            this.values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(this.values));
        }
    }

    public static class BooleanValue {
        private final String path;
        private final boolean defaultValue;
        private boolean value;

        private BooleanValue(String path, boolean defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public Boolean get() {
            return this.value;
        }
    }
}
