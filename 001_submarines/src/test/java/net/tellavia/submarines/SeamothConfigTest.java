/*
 * Checks that values written to the config file before a console starts take effect in that game:
 * a seamoth placed afterwards gets the file's maximum health of 80, out-of-range and mistyped
 * torpedo values fall back, and a damaged hull keeps its lowered health through pickup, placing
 * again, save and load.
 */
package net.tellavia.submarines;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Console;
import net.tellavia.submarines.config.SeamothConfig;
import net.tellavia.submarines.entity.SeamothEntity;

import org.junit.jupiter.api.Test;

class SeamothConfigTest {
    @Test
    void aValueChangedInTheFileIsWhatTheNextStartUses() throws Exception {
        Files.createDirectories(Path.of("config"));
        // Written before Console.start on the next line, so that start reads these values instead
        // of the defaults SeamothPlaceTest checks.
        Files.writeString(Path.of("config", "tellavia_submarines.toml"), "[seamoth]\nmaxHealth = 80\n[torpedo]\ncooldownTicks = 999999\nspeed = \"fast\"\n");
        Console console = Console.start(new PrintWriter(new StringWriter()));
        console.execute("hold tellavia_submarines:seamoth");
        console.execute("look -90 25");
        console.execute("press key.use");
        console.execute("tick");
        SeamothEntity seamoth = SeamothPlaceTest.seamoths().getFirst();
        assertEquals(80.0F, seamoth.getMaxHealth());
        assertEquals(80.0F, seamoth.getHealth());
        // Out of range, so the nearest bound; of the wrong type, so the default.
        assertEquals(12_000, SeamothConfig.TORPEDO_COOLDOWN_TICKS.get());
        assertEquals(1.5D, SeamothConfig.TORPEDO_SPEED.get());
        // A damaged hull keeps its health under the configured maximum, through its item and through save and load.
        for (String line : new String[] {"hurt " + seamoth.getId() + " 20", "hold empty", "key key.sneak down", "press key.use", "key key.sneak up",
                "press key.use", "tick"}) console.execute(line);
        assertEquals(60.0F, SeamothPlaceTest.seamoths().getFirst().getHealth());
        for (String line : new String[] {"save", "load", "tick"}) console.execute(line);
        assertEquals(60.0F, SeamothPlaceTest.seamoths().getFirst().getHealth());
        assertEquals(80.0F, SeamothPlaceTest.seamoths().getFirst().getMaxHealth());
    }
}
