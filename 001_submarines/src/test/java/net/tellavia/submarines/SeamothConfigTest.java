package net.tellavia.submarines;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Console;
import net.tellavia.submarines.entity.SeamothEntity;

import org.junit.jupiter.api.Test;

class SeamothConfigTest {
    @Test
    void aValueChangedInTheFileIsWhatTheNextStartUses() throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config", "tellavia_submarines.toml"), "[seamoth]\nmaxHealth = 80\n[torpedo]\ncooldownTicks = 999999\n");
        Console console = Console.start(new PrintWriter(new StringWriter()));
        console.execute("hold tellavia_submarines:seamoth");
        console.execute("look -90 25");
        console.execute("press key.use");
        console.execute("tick");
        SeamothEntity seamoth = SeamothPlaceTest.seamoths().getFirst();
        assertEquals(80.0F, seamoth.getMaxHealth());
        assertEquals(80.0F, seamoth.getHealth());
        // Out of range, so the default stands.
        assertEquals(4, net.tellavia.submarines.config.SeamothConfig.TORPEDO_COOLDOWN_TICKS.get());
    }
}
