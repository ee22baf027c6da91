package net.tellavia.submarines.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.tellavia.submarines.TellaviaSubmarines;
import net.tellavia.submarines.entity.SeamothEntity;

/**
 * Places a SeamothEntity where the player aims, restoring the state the item carries.
 */
public final class SeamothItem extends Item {
    public SeamothItem(final Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(final Level level, final Player player, final InteractionHand hand) {
        final ItemStack stack = player.getItemInHand(hand);
        // The trace stops at fluids, so aiming at the water surface places the seamoth on it.
        final BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.ANY);
        if (hit.getType() == HitResult.Type.MISS) {
            return InteractionResultHolder.pass(stack);
        }
        if (!level.isClientSide()) {
            final SeamothEntity seamoth = TellaviaSubmarines.SEAMOTH.get().create(level);
            if (seamoth == null) {
                return InteractionResultHolder.fail(stack);
            }
            final Vec3 location = hit.getLocation();
            seamoth.moveTo(location.x, location.y, location.z, player.getYRot(), 0.0F);
            seamoth.yBodyRot = player.getYRot();
            seamoth.yHeadRot = player.getYRot();
            seamoth.loadStateFromItem(stack);
            level.addFreshEntity(seamoth);
            // Each placed seamoth stays tied to the one item it came from.
            stack.shrink(1);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
