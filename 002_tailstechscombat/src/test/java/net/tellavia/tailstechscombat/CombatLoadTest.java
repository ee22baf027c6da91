/*
 * Checks what a player sees once the game has loaded. It covers the default config file, the mod's
 * items in the creative tab listing, the attack rows in weapon tooltips, and sharpness added to
 * those rows. It also checks the stances and cooldowns that off-hand abilities give. Each test
 * starts with reset on the shared game, and tooltip speeds read as the base 4 plus the weapon's
 * modifier.
 */
package net.tellavia.tailstechscombat;

import static net.tellavia.tailstechscombat.CombatGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

class CombatLoadTest {
    @Test
    void loadsWithItsConfigAndTabAndTheRapierTakesItsAttributesFromTheConfig() throws Exception {
        // With the file gone, the test expects the game to have written a fresh one with default
        // values by the time it is read back.
        Files.deleteIfExists(Path.of("config", "tailstechs_combat.toml"));
        CombatGame.reset("tailstechs_combat:rapier");
        assertTrue(CombatGame.BANNER.toString().contains("Creative tab minecraft:combat: [tailstechs_combat:longsword, tailstechs_combat:mithril_longsword"));
        String config = Files.readString(Path.of("config", "tailstechs_combat.toml"));
        for (String key : new String[] {"rapierAttackDamage = 5.0", "rapierAttackSpeed = -2.2", "[longsword]", "[halberd]", "#Range: "}) {
            assertTrue(config.contains(key), key);
        }
        String rapier = run("tooltip");
        // Speed 1.8 is 4 plus the default -2.2; a damage of 5.0 prints as 5.
        assertTrue(rapier.contains(" 5 Attack Damage") && rapier.contains(" 1.8 Attack Speed"), rapier);
        String longsword = run("hold tailstechs_combat:longsword", "tooltip");
        assertTrue(longsword.contains(" 7 Attack Damage") && longsword.contains(" 1.4 Attack Speed"), longsword);
    }

    @Test
    void sharpnessIsFoldedIntoTheAttackDamageRowOfCombatWeaponsOnly() throws Exception {
        CombatGame.reset("tailstechs_combat:longsword");
        // Sharpness adds 0.5 per level plus 0.5, so level 3 lifts the longsword's 7 to 9.
        assertTrue(run("enchant minecraft:sharpness 3", "tooltip").contains(" 9 Attack Damage"));
        // Level 1 adds 1, so the club's own damage is 6.
        assertTrue(run("hold tailstechs_combat:club", "enchant minecraft:sharpness 1", "tooltip").contains(" 7 Attack Damage"));
        String stick = run("hold minecraft:stick", "enchant minecraft:sharpness 3", "tooltip");
        // A vanilla stick gets no Attack Damage row even when enchanted, so the folding is limited
        // to this mod's weapons.
        assertFalse(stick.contains("Attack Damage"), stick);
    }

    @Test
    void offHandAbilitiesGiveStancesAndTheRapierACooldownUnlessAShieldIsHeld() throws Exception {
        CombatGame.reset("tailstechs_combat:longsword");
        Item rapier = TailstechsCombatMod.RAPIER.get();
        // Five swings 16 ticks apart; the assertion below expects them to leave stamina at zero,
        // which blocks the ability.
        for (int i = 0; i < 5; i++) run("press key.attack", "tick 16");
        run("offhand tailstechs_combat:rapier", "press key.use");
        assertFalse(CombatGame.player().hasEffect(TailstechsCombatMod.RIPOSTE_STANCE), "not at zero stamina");
        assertFalse(Minecraft.getInstance().player.getCooldowns().isOnCooldown(rapier));
        // After 25 ticks the same press must now succeed, giving both the stance and the rapier
        // cooldown.
        run("tick 25", "press key.use");
        assertTrue(CombatGame.player().hasEffect(TailstechsCombatMod.RIPOSTE_STANCE));
        assertTrue(Minecraft.getInstance().player.getCooldowns().isOnCooldown(rapier));
        String tooltip = run("effecttooltip tailstechs_combat:riposte_stance");
        // #5555FF is the BLUE text colour.
        assertTrue(tooltip.startsWith("Riposte Stance\n+20% Attack Damage  [colour #5555FF]\n"), tooltip);
        int cooldown = Minecraft.getInstance().player.getCooldowns().remainingTicks().get(rapier);
        run("press key.use");
        // The press lets one tick pass, so a cooldown lower by exactly one shows that the second
        // press did not restart it.
        assertEquals(cooldown - 1, Minecraft.getInstance().player.getCooldowns().remainingTicks().get(rapier), "a second press does nothing");
        run("offhand tailstechs_combat:longsword", "press key.use");
        // With longswords in both hands, the use key gives the dual stance instead.
        assertTrue(CombatGame.player().hasEffect(TailstechsCombatMod.DUAL_STANCE));
        // A shield leaves use to vanilla: the club's trick does not start.
        CombatGame.reset("tailstechs_combat:club");
        run("offhand minecraft:shield", "press key.use");
        assertFalse(net.tellavia.tailstechscombat.client.ClientClubTrickAnimation.active());
    }
}
