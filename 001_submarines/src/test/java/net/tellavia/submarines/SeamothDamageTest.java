/*
 * Drives damage and survival through the shared game: a mob's hit on the rider is taken by the
 * seamoth, other damage still reaches the rider, a submerged hull slowly repairs and keeps the
 * rider's air full, and a killed seamoth drops as its item with its inventory in the item's custom
 * data.
 */
package net.tellavia.submarines;

import static net.tellavia.submarines.SeamothGame.entities;
import static net.tellavia.submarines.SeamothGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.tellavia.submarines.entity.SeamothEntity;

import org.junit.jupiter.api.Test;

class SeamothDamageTest {
    @Test
    void aMobsHitOnTheRiderLandsOnTheSeamothOtherDamageReachesTheRider() throws Exception {
        SeamothEntity seamoth = SeamothGame.placeAndBoard();
        run("spawn minecraft:zombie -4 64 5");
        int rider = SeamothGame.player().getId();
        int mob = entities(Zombie.class).getFirst().getId();
        // The zombie is passed as the source, so the 5 points come off the seamoth's default 60
        // (the default SeamothPlaceTest asserts), leaving 55, while the rider stays at 20.
        assertTrue(run("hurt " + rider + " 5 " + mob).contains("No damage taken"));
        assertEquals(20.0F, SeamothGame.player().getHealth());
        assertEquals(55.0F, seamoth.getHealth());
        run("hurt " + rider + " 3");
        assertEquals(17.0F, SeamothGame.player().getHealth());
    }

    @Test
    void itRepairsSlowlyKeepsTheRiderBreathingAndDropsItselfWithItsInventoryWhenKilled() throws Exception {
        SeamothEntity seamoth = SeamothGame.placeAndBoard();
        // Pitched 60 down, 15 ticks of thrust take the hull under; the 10-point hit leaves 50, and
        // 40 ticks are two seconds, so 50 + 2 × 0.25 = 50.5.
        run("look -90 60", "key key.forward down", "tick 15", "key key.forward up", "hurt " + seamoth.getId() + " 10", "tick 40");
        assertTrue(SeamothGame.player().isUnderWater());
        // Refilled each tick before the rider's own tick takes one breath.
        assertEquals(SeamothGame.player().getMaxAirSupply() - 1, SeamothGame.player().getAirSupply());
        assertEquals(50.5F, seamoth.getHealth(), 0.01F, "a quarter point a second");
        seamoth.inventory().setItem(7, new ItemStack(TellaviaSubmarines.ZINC_SHEET.get(), 3));
        run("hurt " + seamoth.getId() + " 100", "tick 25");
        assertTrue(seamoth.isRemoved());
        ItemStack dropped = entities(ItemEntity.class).getFirst().getItem();
        assertTrue(dropped.is(TellaviaSubmarines.SEAMOTH_ITEM.get()));
        CompoundTag inventory = dropped.get(DataComponents.CUSTOM_DATA).copyTag().getCompound("Inventory");
        assertEquals(7, inventory.getList("Items", 10).getCompound(0).getByte("Slot"));
    }
}
