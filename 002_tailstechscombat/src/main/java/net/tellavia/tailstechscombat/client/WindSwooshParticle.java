/*
 * Short-lived textured particle that starts with the velocity given at spawn, slows by friction
 * each tick, and fades linearly over its 8-tick life on the translucent sheet.
 */
package net.tellavia.tailstechscombat.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

public class WindSwooshParticle extends TextureSheetParticle {
    protected WindSwooshParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z);
        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;
        // Each tick keeps 80% of the particle's speed.
        this.friction = 0.8F;
        this.lifetime = 8;
        // Picks a random sprite from the set.
        this.pickSprite(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        // For example, at age 2 of 8 the alpha is 0.75; it reaches 0 as the particle's life runs
        // out.
        this.alpha = 1.0F - (float) this.age / this.lifetime;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }
}
