/*
 * Declares particle types on a deferred register under the mod id; holders resolve only once the
 * register is attached to the mod bus and registration has run.
 */
package net.tellavia.tailstechscombat.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.tellavia.tailstechscombat.TailstechsCombatMod;

public final class TailstechsCombatModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(Registries.PARTICLE_TYPE, TailstechsCombatMod.MOD_ID);

    /**
     * false leaves the particle under the client's normal particle limits.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> WIND_SWOOSH = PARTICLE_TYPES.register("wind_swoosh", () -> new SimpleParticleType(false));

    private TailstechsCombatModParticles() {
    }
}
