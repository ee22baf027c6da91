/*
 * Covers riding: the dismount key leaves once per press, thrust along the view nears a top speed
 * while burning one unit of power per thrusting tick, free look turns the view but not the hull,
 * pitch is capped, a hull without power only drifts until a power cell refills it, and out of
 * water it falls while an unpiloted one slows.
 */
package net.tellavia.submarines;

import static net.tellavia.submarines.SeamothGame.placeAndBoard;
import static net.tellavia.submarines.SeamothGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.tellavia.submarines.entity.SeamothEntity;

import org.junit.jupiter.api.Test;

class SeamothRideTest {
    @Test
    void boardsAndLeavesOncePerPressOfTheDismountKey() throws Exception {
        SeamothEntity seamoth = placeAndBoard();
        assertEquals(seamoth.getId(), Minecraft.getInstance().player.getVehicle().getId());
        assertTrue(run("status").contains("Overlay message: Press R to Dismount"));
        run("key key.tellavia_submarines.dismount down", "tick");
        assertNull(SeamothGame.player().getVehicle());
        run("key key.tellavia_submarines.dismount up", "look -90 89", "press key.use", "tick 3");
        assertEquals(seamoth, SeamothGame.player().getVehicle(), "boarded again, and no dismount without a press");
        run("press key.tellavia_submarines.dismount");
        assertNull(SeamothGame.player().getVehicle());
    }

    @Test
    void pilotsUnderwaterTowardTopSpeedAlongTheViewBurningPowerOnlyWhileThrusting() throws Exception {
        SeamothEntity seamoth = placeAndBoard();
        int fuel = seamoth.powerLevel();
        run("look -90 30", "key key.forward down", "tick 30");
        // The drift test shows 0.82 drag per tick, so 1 − 0.82 = 0.18, and a 0.25 top speed means
        // about 0.045 added per tick of thrust.
        assertEquals(0.25D, seamoth.getDeltaMovement().length(), 0.01D, "top speed is acceleration / (1 - drag)");
        assertEquals(30.0F, seamoth.getXRot());
        // Thirty thrusting ticks cost thirty units.
        assertEquals(fuel - 30, seamoth.powerLevel());
        // Free look: the view turns, the hull keeps its heading.
        run("key key.tellavia_submarines.free_look down", "look 0 30", "tick 2");
        assertEquals(-90.0F, seamoth.getYRot());
        // Releasing free look snaps the view back to the hull.
        run("key key.tellavia_submarines.free_look up", "tick");
        assertEquals(-90.0F, Minecraft.getInstance().player.getYRot());
        run("look -90 89", "tick");
        assertEquals(80.0F, seamoth.getXRot(), "pitch is kept within the limit");
        int thrusting = seamoth.powerLevel();
        run("key key.forward up", "tick 5");
        assertEquals(thrusting, seamoth.powerLevel(), "no input, no power used");
    }

    @Test
    void withNoPowerItDriftsAndAPowerCellInSlotFourRefillsIt() throws Exception {
        SeamothGame.reset();
        ItemStack item = new ItemStack(TellaviaSubmarines.SEAMOTH_ITEM.get());
        // FuelTicks 1 in the item's custom data gives the placed seamoth one tick of power, so
        // three ticks of thrust leave it at 0.
        net.minecraft.world.item.component.CustomData.update(net.minecraft.core.component.DataComponents.CUSTOM_DATA, item,
                tag -> tag.putInt("FuelTicks", 1));
        SeamothGame.player().getInventory().setItem(0, item);
        // Places from slot 0, boards with the second use, and keeps forward held.
        run("look -90 25", "press key.use", "look -90 30", "press key.use", "look -90 30", "key key.forward down", "tick 3");
        SeamothEntity seamoth = SeamothGame.seamoth();
        assertEquals(0, seamoth.powerLevel());
        Vec3 before = seamoth.getDeltaMovement();
        run("tick");
        assertEquals(before.length() * 0.82D, seamoth.getDeltaMovement().length(), 1.0E-6D, "drift: drag only, no thrust");
        seamoth.inventory().setItem(4, new ItemStack(TellaviaSubmarines.POWER_CELL.get(), 2));
        run("tick");
        // One cell is taken from the stack of 2 and gives 6000 ticks, one of which is spent in the
        // same tick.
        assertEquals(6000 - 1, seamoth.powerLevel(), "a fresh cell, one tick of it used");
        assertEquals(1, seamoth.inventory().getItem(4).getCount());
    }

    @Test
    void outOfWaterItFallsAndUnpilotedItSlows() throws Exception {
        SeamothGame.reset();
        // At y 70 the seamoth is in the air, so it has to fall instead of floating.
        run("spawn tellavia_submarines:seamoth 0 70 2", "tick 5");
        SeamothEntity falling = SeamothGame.seamoth();
        assertTrue(falling.getY() < 70.0D && falling.getDeltaMovement().y < -0.1D);
        falling.discard();
        SeamothEntity seamoth = placeAndBoard();
        run("look -90 10", "key key.forward down", "tick 10", "key key.forward up", "press key.tellavia_submarines.dismount");
        double speed = seamoth.getDeltaMovement().horizontalDistance();
        run("tick 3");
        assertFalse(seamoth.isVehicle());
        // If only the drift test's 0.82 drag acted, three ticks would leave 0.82³ ≈ 0.55 of the
        // speed, under the 0.7 bound.
        assertTrue(seamoth.getDeltaMovement().horizontalDistance() < speed * 0.7D);
    }
}
