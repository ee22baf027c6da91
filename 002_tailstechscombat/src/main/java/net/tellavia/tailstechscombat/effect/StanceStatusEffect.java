/*
 * A beneficial mob effect whose color and bonus text are fixed at construction; the text is stored
 * as given and returned unchanged by getBonusText.
 */
package net.tellavia.tailstechscombat.effect;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class StanceStatusEffect extends MobEffect {
    private final Component bonusText;

    public StanceStatusEffect(int color, Component bonusText) {
        super(MobEffectCategory.BENEFICIAL, color);
        this.bonusText = bonusText;
    }

    public Component getBonusText() {
        return this.bonusText;
    }
}
