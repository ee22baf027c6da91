// Stand-in for the host: the registered particle providers and the live particles, kept by type.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ParticleType<?>, List<Particle>> particles = new LinkedHashMap<>();
    protected ClientLevel level;

    public ParticleEngine(ClientLevel level) {
        this.level = level;
    }

    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    /** The sprite set holds the textures listed in assets/<namespace>/particles/<path>.json. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        String path = "/assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        List<ResourceLocation> textures = new ArrayList<>();
        try (InputStream in = ParticleEngine.class.getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing particle definition " + path);
            for (JsonElement texture : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures")) {
                textures.add(ResourceLocation.parse(texture.getAsString()));
            }
        } catch (java.io.IOException exception) {
            throw new IllegalStateException(exception);
        }
        List<ResourceLocation> sprites = List.copyOf(textures);
        register(type, registration.create(() -> sprites));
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

    /** Live particles per type id, for the console's status. */
    public Map<ResourceLocation, Integer> countByType() {
        Map<ResourceLocation, Integer> counts = new LinkedHashMap<>();
        particles.forEach((type, live) -> {
            if (!live.isEmpty()) counts.put(BuiltInRegistries.PARTICLE_TYPE.getKey(type), live.size());
        });
        return counts;
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
