/*
 * Game tests for attacks: longsword hits and combo order, stamina gating and regeneration, the
 * guard, walls, each weapon's hit window and first swing number, and the server's checks on
 * reported hits. Zombies are spawned at offsets, and their health, 20 when untouched, shows
 * whether and how often a hit landed.
 */
package net.tellavia.tailstechscombat;

import static net.tellavia.tailstechscombat.CombatGame.run;
import static net.tellavia.tailstechscombat.CombatGame.spawnZombie;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.imageio.ImageIO;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.tellavia.tailstechscombat.client.ClientAttackAnimation;
import net.tellavia.tailstechscombat.client.ClientGuardAnimation;
import net.tellavia.tailstechscombat.client.ClientStaminaState;
import net.tellavia.tailstechscombat.combat.ComboCombat;
import net.tellavia.tailstechscombat.combat.HalberdCombat;

import org.junit.jupiter.api.Test;

class CombatAttackTest {
    @Test
    void aLongswordSwingHitsWhatIsInFrontOnceLeavesWindAndChainsItsCombo() throws Exception {
        CombatGame.reset("tailstechs_combat:longsword");
        // One zombie close in front, one farther off that the swing must not reach.
        Zombie front = spawnZombie(-1.5, 8);
        Zombie behind = spawnZombie(-5, 8);
        run("press key.attack");
        assertEquals(1, ClientAttackAnimation.swing());
        // No damage right after the press: the click does not attack directly, the swept hit lands
        // later.
        assertEquals(20.0F, front.getHealth(), "the vanilla attack did not happen");
        run("tick 11");
        // 11 ticks on, one hit has landed: 20 - 13 = 7 damage.
        assertEquals(13.0F, front.getHealth(), "hit once, by the player's attack");
        assertEquals(20.0F, behind.getHealth());
        assertTrue(run("status").contains("tailstechs_combat:wind_swoosh="));
        // The presses follow nextLongswordSwing, 1 then 2, 11 and back to 1, each given 11, 12 or
        // 10 ticks before the next.
        int[] combo = {2, 11, 1};
        for (int swing : combo) {
            run("press key.attack");
            assertEquals(swing, ClientAttackAnimation.swing());
            run("tick " + (swing == 2 ? 11 : swing == 11 ? 12 : 10));
        }
        assertEquals(20.0F, ClientStaminaState.get(), "four swings at 20 each");
    }

    @Test
    void staminaGatesSwingsRegeneratesAfterAPauseAndShowsAsABar() throws Exception {
        CombatGame.reset("tailstechs_combat:longsword");
        // Five swings at 20 each spend the full 100.
        for (int i = 0; i < 5; i++) run("press key.attack", "tick 16");
        assertEquals(0.0F, ClientStaminaState.get());
        run("press key.attack");
        assertFalse(ClientAttackAnimation.active(), "no stamina, no swing");
        run("render bar.png");
        assertEquals(0xA0, ImageIO.read(new File("bar.png")).getRGB(213, 129) >>> 24, "the bar's frame is drawn");
        run("tick 25");
        // After the 20-tick pause, 22 ticks at one point each give 22; the delta of 1 allows a
        // tick of offset.
        assertEquals(22.0F, ClientStaminaState.get(), 1.0F, "one a tick after 20 quiet ticks (42 since the last swing)");
    }

    @Test
    void holdingUseRaisesTheGuardAndAnAttackDropsItBeforeSwinging() throws Exception {
        CombatGame.reset("tailstechs_combat:longsword");
        run("key key.use down", "tick 2");
        assertTrue(ClientGuardAnimation.preventsAttack());
        run("press key.attack");
        assertFalse(ClientGuardAnimation.preventsAttack());
        assertEquals(1, ClientAttackAnimation.swing());
    }

    @Test
    void noHitThroughAWall() throws Exception {
        CombatGame.reset("tailstechs_combat:longsword");
        // The player is moved and turned so a wall stands between it and the zombie at -9.5, whose
        // health must stay 20 after the swing.
        run("tp -6.6 64 0", "look 90 0");
        Zombie walled = spawnZombie(-9.5, 0);
        run("press key.attack", "tick 12");
        assertEquals(20.0F, walled.getHealth());
    }

    @Test
    void everyWeaponHitsInItsWindowAndSwingNineReachesAllAround() throws Exception {
        // Rows hold main hand, off hand and expected first swing; the off hand selects the swing,
        // warhammer 5 with a stick and 6 empty, halberd 10 and 7.
        String[][] weapons = {{"tailstechs_combat:rapier", "empty", "3"}, {"tailstechs_combat:club", "empty", "4"},
                {"tailstechs_combat:warhammer", "minecraft:stick", "5"}, {"tailstechs_combat:warhammer", "empty", "6"},
                {"tailstechs_combat:halberd", "minecraft:stick", "10"}, {"tailstechs_combat:halberd", "empty", "7"}};
        for (String[] weapon : weapons) {
            CombatGame.reset(weapon[0]);
            run("offhand " + weapon[1]);
            Zombie front = spawnZombie(-1.5, 8);
            run("press key.attack");
            assertEquals(Integer.parseInt(weapon[2]), ClientAttackAnimation.swing(), weapon[0]);
            run("tick 24");
            assertTrue(front.getHealth() < 20.0F, weapon[0] + " " + weapon[2]);
        }
        // Halberd two-handed: 7, 8, then 9, whose cylinder reaches behind the player.
        CombatGame.reset("tailstechs_combat:halberd");
        Zombie behind = spawnZombie(-4.5, 8);
        // Presses 12 ticks apart chain 7, 8 and 9, following HalberdCombat.nextSwing.
        run("press key.attack", "tick 12", "press key.attack", "tick 12", "press key.attack");
        assertEquals(9, ClientAttackAnimation.swing());
        run("tick 14");
        assertTrue(behind.getHealth() < 20.0F);
        assertEquals(0.30D, ComboCombat.longswordActiveEndSeconds(1), 1.0E-9);
        assertEquals(0.42D, ComboCombat.longswordActiveEndSeconds(11), 1.0E-9);
        assertEquals(0.75D, HalberdCombat.activeEnd(9), 1.0E-9);
    }

    @Test
    void theServerRefusesHitsWithoutAFreshIntentOutOfReachOrTwice() throws Exception {
        CombatGame.reset("tailstechs_combat:longsword");
        // The server-side Alex needs a longsword, or reach would be 0 and every hit would fail.
        IntegratedServer.get().getPlayerByName("Alex").setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(TailstechsCombatMod.LONGSWORD.get()));
        Zombie near = spawnZombie(-1.5, 11);
        Zombie far = spawnZombie(-3, 4);
        String hit = "send Alex tailstechs_combat:attack_hit " + near.getId() + " -1.5 65 11";
        run(hit);
        assertEquals(20.0F, near.getHealth(), "no intent");
        // Swing 1's reach with defaults is bladeEnd 3.85 plus 1 tolerance, 4.85, measured from
        // Alex's eyes to the zombie's box; far lies beyond it.
        run("send Alex tailstechs_combat:attack_intent 1", "send Alex tailstechs_combat:attack_hit " + far.getId() + " -3 65 4");
        assertEquals(20.0F, far.getHealth(), "out of reach");
        run(hit);
        assertTrue(near.getHealth() < 20.0F, "Alex's intent and hit");
        float health = near.getHealth();
        // 20 ticks later the intent is still within 40 ticks, so only the hit set refuses the
        // repeat.
        run("tick 20", hit);
        assertEquals(health, near.getHealth(), "once per entity per intent");
        // A new intent clears the hit set, but 45 ticks exceed INTENT_TICKS of 40, so the hit is
        // dropped.
        run("tick 40", "send Alex tailstechs_combat:attack_intent 1", "tick 45", hit);
        assertEquals(health, near.getHealth(), "the intent went stale");
    }
}
