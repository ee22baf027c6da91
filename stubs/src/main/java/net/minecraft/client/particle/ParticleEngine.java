// Stand-in for the host: the registered particle providers and the live particles, kept by type.
package net.minecraft.client.particle;

import com.google.gson.JsonParser;

import java.io.*;
import java.util.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class ParticleEngine {
	private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
	/**
	 * Grouped by particle type with no cap, unlike the game, which groups by render type in capped
	 * queues.
	 */
	private final Map<ParticleType<?>, List<Particle>> particles = new LinkedHashMap<>();
	private final ClientLevel level;

	public ParticleEngine(ClientLevel level) {
		this.level = level;
	}

	public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
		ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
		List<ResourceLocation> textures = new ArrayList<>();
		// Reads the JSON at registration, unlike the game, which fills sprite sets on each
		// resource reload.
		try (Reader reader = new ResourceManager().getResourceOrThrow(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "particles/" + id.getPath() + ".json")).openAsReader()) {
			JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures").forEach(texture -> textures.add(ResourceLocation.parse(texture.getAsString())));
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		providers.put(type, registration.create(() -> textures));
	}

	@SuppressWarnings("unchecked")
	public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
		Particle particle = provider == null ? null : provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
		if (particle != null) particles.computeIfAbsent(options.getType(), type -> new ArrayList<>()).add(particle);
		return particle;
	}

	public void tick() {
		for (List<Particle> live : particles.values()) {
			live.forEach(Particle::tick);
			live.removeIf(particle -> !particle.isAlive());
		}
	}

	public Map<ResourceLocation, Integer> countByType() {
		Map<ResourceLocation, Integer> counts = new LinkedHashMap<>();
		particles.forEach((type, live) -> {
			if (!live.isEmpty()) counts.put(BuiltInRegistries.PARTICLE_TYPE.getKey(type), live.size());
		});
		return counts;
	}

	public interface SpriteParticleRegistration<T extends ParticleOptions> {
		ParticleProvider<T> create(SpriteSet sprites);
	}
}
