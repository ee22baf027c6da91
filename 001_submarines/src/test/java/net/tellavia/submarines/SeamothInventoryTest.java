/*
 * Covers the seamoth's storage menu: sneak-using the placed seamoth with items in hand, or
 * pressing the inventory key while riding, opens it on server and client, clicks and shift-clicks
 * follow each slot's rules, and moving away or closing leaves no menu open.
 */
package net.tellavia.submarines;

import static net.tellavia.submarines.SeamothGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Items;
import net.tellavia.submarines.entity.SeamothEntity;
import net.tellavia.submarines.world.inventory.SeamothMenu;

import org.junit.jupiter.api.Test;

class SeamothInventoryTest {
    private static AbstractContainerMenu menu() {
        return SeamothGame.player().containerMenu;
    }

    @Test
    void sneakUseOpensItAndShiftClicksRouteBySlotRules() throws Exception {
        SeamothGame.reset();
        // Placing used up the held item, so the torpedoes, cells and sticks land in hotbar slots
        // 0, 1 and 2.
        run("hold tellavia_submarines:seamoth", "look -90 25", "press key.use", "give tellavia_submarines:torpedo 3",
                "give tellavia_submarines:power_cell 2", "give minecraft:stick 5", "key key.sneak down", "look -90 20", "press key.use", "key key.sneak up");
        assertTrue(menu() instanceof SeamothMenu);
        assertTrue(Minecraft.getInstance().screen != null, "the screen opened on the client");
        // Hotbar slots 0-2 are menu slots 41-43.
        run("click 41 shift", "click 42 shift", "click 43 shift");
        // Each shift-click sent its stack to the first seamoth slot that accepts it: torpedo slot
        // 0, power cell slot 4 with both cells, and cargo slot 5.
        SeamothEntity seamoth = SeamothGame.seamoth();
        assertTrue(seamoth.inventory().getItem(0).is(TellaviaSubmarines.TORPEDO_ITEM.get()));
        assertEquals(2, seamoth.inventory().getItem(4).getCount());
        assertTrue(seamoth.inventory().getItem(5).is(Items.STICK));
        // A stick is refused by the torpedo and power cell slots, taken by cargo; shift-click moves it back out.
        run("click 5", "click 1", "click 4");
        assertTrue(menu().getCarried().is(Items.STICK));
        run("click 6", "click 6 shift");
        assertTrue(seamoth.inventory().getItem(6).isEmpty());
        assertEquals(5, SeamothGame.player().getInventory().getItem(9).getCount(), "to the first main inventory slot");
        // Picks up the power cells from slot 4 and tries torpedo slot 1; the click after this puts
        // them back in slot 4.
        run("click 4", "click 1");
        assertTrue(menu().getCarried().is(TellaviaSubmarines.POWER_CELL.get()), "a power cell does not go in a torpedo slot");
        run("click 4");
        // Walking away more than 8 blocks closes the menu.
        run("tp -12 64 8", "tick");
        assertNull(menu());
        assertNull(Minecraft.getInstance().player.containerMenu);
    }

    @Test
    void theInventoryKeyOpensItWhileRiding() throws Exception {
        SeamothGame.placeAndBoard();
        run("press key.inventory");
        assertTrue(menu() instanceof SeamothMenu);
        run("close");
        assertNull(menu());
    }
}
