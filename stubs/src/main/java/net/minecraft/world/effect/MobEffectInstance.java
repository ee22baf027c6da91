// Stand-in for the host: an effect on an entity with its remaining duration and amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
	private final Holder<MobEffect> effect;
	private int duration;
	private final int amplifier;

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public MobEffectInstance(Holder<MobEffect> effect, int duration) {
		this(effect, duration, 0);
	}

	public Holder<MobEffect> getEffect() {
		return effect;
	}

	public int getDuration() {
		return duration;
	}

	public int getAmplifier() {
		return amplifier;
	}

	public boolean tick() {
		// Only counts down; the game's tick also applies the effect and never ends an infinite
		// (-1) duration.
		return --duration > 0;
	}

	public String getDescriptionId() {
		return effect.value().getDescriptionId();
	}

	@Override
	public String toString() {
		return getDescriptionId() + " x" + (amplifier + 1) + ", Duration: " + duration;
	}
}
