/*
 * Checks that rapier values written to the config file reach the held rapier's tooltip. The
 * expected speed of 1 is the base 4, implied by CombatLoadTest's 1.8 for the default -2.2, plus
 * the configured -3.0.
 */
package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class CombatConfigTest {
    @Test
    void theRapierValuesChangedInTheConfigAreWhatTheNextStartShows() throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config", "tailstechs_combat.toml"), "[rapier]\nrapierAttackDamage = 7.5\nrapierAttackSpeed = -3.0\n");
        String tooltip = CombatGame.run("hold tailstechs_combat:rapier", "tooltip");
        assertTrue(tooltip.contains(" 7.5 Attack Damage") && tooltip.contains(" 1 Attack Speed"), tooltip);
    }
}
