/*
 * Starts its own console after deleting the config file, then checks the defaults written at
 * start-up, that using the item at empty air places nothing, that aiming at the pool places one
 * seamoth on the surface with full health and power and the player's yaw while using up the item,
 * and that one placed on land rests on the floor.
 */
package net.tellavia.submarines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Console;
import net.tellavia.submarines.entity.SeamothEntity;

import org.junit.jupiter.api.Test;

class SeamothPlaceTest {
    @Test
    void placesOnTheWaterWithDefaultsWrittenToTheConfig() throws Exception {
        Files.deleteIfExists(Path.of("config", "tellavia_submarines.toml"));
        StringWriter banner = new StringWriter();
        Console console = Console.start(new PrintWriter(banner));
        assertTrue(banner.toString().contains("Creative tab minecraft:spawn_eggs: [tellavia_submarines:seamoth]"));
        String config = Files.readString(Path.of("config", "tellavia_submarines.toml"));
        // The written file must carry the maxHealth default of 60 with its allowed range.
        assertTrue(config.contains("#Range: 1.0 ~ 10000.0\n\tmaxHealth = 60.0"), config);
        assertTrue(config.contains("[seamoth.movement]") && config.contains("[torpedo]"), config);

        console.execute("hold tellavia_submarines:seamoth");
        // Pitch −60 looks up into the sky, so the trace misses and SeamothItem spawns nothing.
        console.execute("look -90 -60");
        console.execute("press key.use");
        assertTrue(seamoths().isEmpty(), "using it on empty air places nothing");

        console.execute("look -90 25");
        console.execute("press key.use");
        console.execute("tick 2");
        List<SeamothEntity> placed = seamoths();
        assertEquals(1, placed.size());
        SeamothEntity seamoth = placed.getFirst();
        assertEquals(60.0F, seamoth.getHealth());
        assertEquals(1.0F, seamoth.powerRatio());
        assertTrue(seamoth.isInWater() && seamoth.getX() > 0.0D, "on the pool's surface");
        assertEquals(-90.0F, seamoth.getYRot());
        assertTrue(console.execute("status").contains("main hand 0 minecraft:air"));
        for (String line : new String[] {"hold tellavia_submarines:seamoth", "look -90 40", "press key.use", "tick 40"}) console.execute(line);
        assertEquals(64.0D, seamoths().getLast().getY(), 0.001D, "on land it rests on the floor, not in it");
    }

    /**
     * Shared with SeamothConfigTest; it reads the server's overworld, so it sees the seamoths of
     * whichever console is running.
     */
    static List<SeamothEntity> seamoths() {
        return SeamothGame.entities(SeamothEntity.class);
    }
}
