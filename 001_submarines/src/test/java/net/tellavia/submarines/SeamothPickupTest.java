/*
 * Checks that a used seamoth's state survives both ways of leaving the world: being picked up into
 * an item and placed again, and a save and reload. Fuel, health, inventory, custom name and the
 * side the next torpedo launches from must all come back.
 */
package net.tellavia.submarines;

import static net.tellavia.submarines.SeamothGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.tellavia.submarines.entity.SeamothEntity;

import org.junit.jupiter.api.Test;

class SeamothPickupTest {
    /**
     * Builds a seamoth with two torpedoes in slot 1, four zinc sheets in cargo slot 9 and a name,
     * then uses it so its fuel, health and launch side differ from a fresh one's.
     */
    private static SeamothEntity usedSeamoth() throws Exception {
        SeamothEntity seamoth = SeamothGame.placeAndBoard();
        seamoth.inventory().setItem(1, new ItemStack(TellaviaSubmarines.TORPEDO_ITEM.get(), 2));
        seamoth.inventory().setItem(9, new ItemStack(TellaviaSubmarines.ZINC_SHEET.get(), 4));
        seamoth.setCustomName(Component.literal("Nautilus"));
        // Thrust a little, take a hit, fire once so the next launch is from the right.
        run("look -90 30", "key key.forward down", "tick 10", "key key.forward up", "look -90 0", "press key.attack",
                "hurt " + seamoth.getId() + " 7", "press key.tellavia_submarines.dismount", "tick");
        return seamoth;
    }

    @Test
    void sneakUseWithAnEmptyHandPicksItUpWithItsStateAndPlacingRestoresIt() throws Exception {
        SeamothEntity seamoth = usedSeamoth();
        int fuel = seamoth.powerLevel();
        float health = seamoth.getHealth();
        // With an empty hand, sneak-use picks the seamoth up instead of boarding it, leaving the
        // item in the main hand.
        run("hold empty", "key key.sneak down", "look -90 89", "press key.use", "key key.sneak up", "tick");
        assertTrue(seamoth.isRemoved());
        ItemStack item = SeamothGame.player().getMainHandItem();
        assertEquals("Nautilus", item.get(DataComponents.CUSTOM_NAME).getString());
        run("tp -3 64 8", "look -90 25", "press key.use", "tick");
        SeamothEntity placed = SeamothGame.seamoth();
        assertEquals(fuel, placed.powerLevel());
        // The 0.3 tolerance covers repair between reading and checking: at a quarter point a
        // second that is up to 24 ticks.
        assertEquals(health, placed.getHealth(), 0.3F);
        assertEquals(1, placed.inventory().getItem(1).getCount());
        assertEquals(4, placed.inventory().getItem(9).getCount());
        assertEquals("Nautilus", placed.getCustomName().getString());
        run("look -90 30", "press key.use", "press key.attack", "tick");
        // Yaw −90 faces +X, so the right-hand side is +Z; a torpedo one block toward +Z shows this
        // launch came from the right, following the one fired in usedSeamoth.
        assertEquals(placed.getZ() + 1.0D, SeamothGame.entities(net.tellavia.submarines.entity.TorpedoEntity.class).getFirst().getZ(), 0.01D,
                "the launch side came back with it");
    }

    @Test
    void saveAndLoadKeepInventoryFuelAndLaunchSide() throws Exception {
        SeamothEntity seamoth = usedSeamoth();
        int fuel = seamoth.powerLevel();
        run("tick 30", "save");
        // Clearing this live instance after the save shows the loaded seamoth's items come from
        // the saved data, not from this object.
        seamoth.inventory().clearContent();
        run("load");
        SeamothEntity loaded = SeamothGame.seamoth();
        assertFalse(loaded == seamoth);
        assertEquals(fuel, loaded.powerLevel());
        assertEquals(1, loaded.inventory().getItem(1).getCount());
        assertEquals(4, loaded.inventory().getItem(9).getCount());
        SeamothGame.player().startRiding(loaded);
        run("tick", "look -90 0", "press key.attack", "tick");
        assertEquals(loaded.getZ() + 1.0D, SeamothGame.entities(net.tellavia.submarines.entity.TorpedoEntity.class).getFirst().getZ(), 0.01D);
    }
}
