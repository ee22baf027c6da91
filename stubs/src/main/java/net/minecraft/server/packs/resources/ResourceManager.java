// Stand-in for the host: reads assets/<namespace>/<path> from the class path.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
	private static final Set<String> NAMESPACES = new LinkedHashSet<>(Set.of("minecraft"));

	public static Set<String> namespaces() {
		return NAMESPACES;
	}

	public static void addNamespace(String namespace) {
		NAMESPACES.add(namespace);
	}

	public Optional<Resource> getResource(ResourceLocation location) {
		// Looks only on the class path, so resource packs and their overrides are never consulted,
		// unlike the game's manager.
		return Optional.ofNullable(ResourceManager.class.getClassLoader().getResource("assets/" + location.getNamespace() + "/" + location.getPath())).map(Resource::new);
	}

	public Resource getResourceOrThrow(ResourceLocation location) throws FileNotFoundException {
		return getResource(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
	}

	public record Resource(URL url) {
		public InputStream open() throws IOException {
			return url.openStream();
		}

		public BufferedReader openAsReader() throws IOException {
			return new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8));
		}
	}
}
