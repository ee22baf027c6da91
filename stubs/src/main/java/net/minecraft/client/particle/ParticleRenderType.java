// Stand-in for the host: how a particle is drawn.
package net.minecraft.client.particle;

public enum ParticleRenderType {
	PARTICLE_SHEET_TRANSLUCENT
}
