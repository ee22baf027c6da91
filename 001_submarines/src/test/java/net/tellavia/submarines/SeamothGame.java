package net.tellavia.submarines;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Console;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.tellavia.submarines.entity.SeamothEntity;

/** One stand-in game per test JVM, driven through the console as a player would. */
final class SeamothGame {
    private static Console console;

    private SeamothGame() {
    }

    static Console console() throws Exception {
        if (console == null) {
            Files.deleteIfExists(Path.of("config", "tellavia_submarines.toml"));
            console = Console.start(new PrintWriter(new StringWriter()));
        }
        return console;
    }

    static String run(String... lines) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(console().execute(line));
        return out.toString();
    }

    /** Clears the world of everything but the players and puts you back at the start, empty-handed. */
    static void reset() throws Exception {
        console();
        for (Entity entity : IntegratedServer.get().overworld().getAllEntities()) {
            if (!(entity instanceof Player)) entity.discard();
        }
        player().getInventory().clearContent();
        for (var mapping : Minecraft.getInstance().options.keyMappings) mapping.setDown(false);
        run("tick", "tp -3 64 8", "look -90 0", "offhand empty", "tick");
    }

    /** Places a seamoth on the pool from the item and boards it; returns the server's seamoth. */
    static SeamothEntity placeAndBoard() throws Exception {
        reset();
        run("hold tellavia_submarines:seamoth", "look -90 25", "press key.use", "look -90 30", "press key.use", "tick");
        return seamoth();
    }

    static SeamothEntity seamoth() {
        return entities(SeamothEntity.class).getFirst();
    }

    static <T> List<T> entities(Class<T> type) {
        return IntegratedServer.get().overworld().getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    static ServerPlayer player() {
        return IntegratedServer.get().getPlayer(Minecraft.getInstance().player.getId());
    }
}
