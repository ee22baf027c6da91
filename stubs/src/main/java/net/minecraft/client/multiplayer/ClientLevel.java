// Stand-in for the host: the client's copy of the level, kept in step by the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel() {
		super(true);
	}

	public void setGameTime(long gameTime) {
		this.gameTime = gameTime;
	}

	public Iterable<net.minecraft.world.entity.Entity> entitiesForRendering() {
		return getAllEntities();
	}

	@Override
	public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		Minecraft.getInstance().particleEngine.createParticle(particle, x, y, z, dx, dy, dz);
	}
}
