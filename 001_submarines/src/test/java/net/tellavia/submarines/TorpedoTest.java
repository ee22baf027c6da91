/*
 * Tests the seamoth's torpedo launcher by driving SeamothGame's text commands (look, press, key,
 * tick, spawn) and then inspecting the entities it returns. Each test starts with armed(), which
 * boards a seamoth and loads torpedo items into its inventory. The first test checks the launch
 * cooldown, the alternating tubes, ammo use and that fired torpedoes are gone after a while. The
 * second checks that a torpedo skims the surface, then fires one underwater into a zombie and
 * checks which entities the blast hurts.
 */
package net.tellavia.submarines;

import static net.tellavia.submarines.SeamothGame.entities;
import static net.tellavia.submarines.SeamothGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.tellavia.submarines.entity.SeamothEntity;
import net.tellavia.submarines.entity.TorpedoEntity;

import org.junit.jupiter.api.Test;

class TorpedoTest {
    /**
     * Boards a fresh seamoth and puts the given number of torpedo items in inventory slot 2, the
     * slot the first test checks for ammo use.
     */
    private static SeamothEntity armed(int torpedoes) throws Exception {
        SeamothEntity seamoth = SeamothGame.placeAndBoard();
        seamoth.inventory().setItem(2, new ItemStack(TellaviaSubmarines.TORPEDO_ITEM.get(), torpedoes));
        return seamoth;
    }

    @Test
    void theAttackKeyFiresFromAlternatingSidesNoFasterThanTheCooldown() throws Exception {
        SeamothEntity seamoth = armed(2);
        // Facing yaw -90 looks along +X; the two presses come one right after the other, so the
        // second falls inside the cooldown.
        run("look -90 0", "press key.attack", "press key.attack");
        assertEquals(1, entities(TorpedoEntity.class).size(), "the second press came within the 4-tick cooldown");
        TorpedoEntity first = entities(TorpedoEntity.class).getFirst();
        // Looking along +X, the left tube sits at -Z from the seamoth's centre.
        assertEquals(seamoth.getZ() - 1.0D, first.getZ(), 0.01D, "left tube first");
        // Three more ticks carry the launcher past the cooldown that blocked the earlier second
        // press.
        run("tick 3", "press key.attack");
        List<TorpedoEntity> torpedoes = entities(TorpedoEntity.class);
        assertEquals(seamoth.getZ() + 1.0D, torpedoes.getLast().getZ(), 0.01D, "then the right tube");
        // Two torpedoes were loaded and both have now been fired, so slot 2 must be empty.
        assertTrue(seamoth.inventory().getItem(2).isEmpty());
        run("tick 20");
        assertTrue(entities(TorpedoEntity.class).isEmpty(), "both hit the far side of the pool");
        run("press key.attack");
        assertTrue(entities(TorpedoEntity.class).isEmpty(), "no torpedoes, no launch");
    }

    @Test
    void aTorpedoSkimsTheSurfaceThenExplodesOnAMobSparingThePilotItsSeamothAndItems() throws Exception {
        SeamothEntity seamoth = armed(1);
        run("look -90 0", "press key.attack", "tick 2");
        TorpedoEntity torpedo = entities(TorpedoEntity.class).getFirst();
        // 63.889 is the surface height the test expects, and the torpedo is held 0.18 below it
        // with no vertical speed.
        assertEquals(63.889D - 0.18D, torpedo.getY(), 0.01D, "rides just under the surface");
        assertEquals(0.0D, torpedo.getDeltaMovement().y);
        // Removed so that the later empty check only concerns the underwater torpedo.
        torpedo.discard();

        // Underwater: dive, then fire from the right tube at a mob ahead at the same depth, an item floating by the tube.
        seamoth.inventory().setItem(0, new ItemStack(TellaviaSubmarines.TORPEDO_ITEM.get()));
        // Pitch 70 points steeply down, so 18 ticks of forward input dive the seamoth; it then
        // levels out and settles for 15 ticks.
        run("look -90 70", "key key.forward down", "tick 18", "key key.forward up", "look -90 0", "tick 15");
        // The zombie is 5 blocks ahead along +X, in line with the right tube at +1 Z, and 0.3
        // lower.
        run(String.format(java.util.Locale.ROOT, "spawn minecraft:zombie %.2f %.2f %.2f", seamoth.getX() + 5.0D, seamoth.getY() - 0.3D, seamoth.getZ() + 1.0D));
        // The item floats 1.5 blocks ahead beside the right tube, inside the blast.
        run(String.format(java.util.Locale.ROOT, "spawn minecraft:item %.2f %.2f %.2f", seamoth.getX() + 1.5D, seamoth.getY() + 0.3D, seamoth.getZ() + 1.0D));
        Zombie zombie = entities(Zombie.class).getFirst();
        float pilotHealth = SeamothGame.player().getHealth();
        run("press key.attack", "tick 10");
        assertTrue(entities(TorpedoEntity.class).isEmpty(), "detonated on the hit");
        // A zombie starts at 20 health, so at least 10 must have been lost to the impact and the
        // blast together.
        assertTrue(zombie.getHealth() <= 20.0F - 10.0F, "impact and blast hurt the mob: " + zombie.getHealth());
        assertEquals(pilotHealth, SeamothGame.player().getHealth());
        assertEquals(seamoth.getMaxHealth(), seamoth.getHealth());
        // The item entity must survive the blast.
        assertEquals(1, entities(ItemEntity.class).size());
    }
}
