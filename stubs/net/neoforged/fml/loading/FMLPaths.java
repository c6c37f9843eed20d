// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.neoforged.fml.loading;

import java.nio.file.Path;

/** The game's folders; the host sets them from its game folder. */
public enum FMLPaths {
    /**
     * Only the config folder is defined, of the several folders the game has.
     */
    CONFIGDIR("config");

    private final String relative;
    private Path absolute;

    FMLPaths(String relative) {
        this.relative = relative;
        this.absolute = Path.of(relative).toAbsolutePath();
    }

    public static void loadAbsolutePaths(Path rootPath) {
        for (FMLPaths path : values()) {
            path.absolute = rootPath.resolve(path.relative).toAbsolutePath();
        }
    }

    public Path get() {
        return absolute;
    }
}
