// Stand-in for the host: English text from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
	private static Language instance;
	private final Map<String, String> entries = new HashMap<>();

	public static Language getInstance() {
		if (instance == null) instance = load();
		return instance;
	}

	/**
	 * Only English text is loaded here, whatever language is chosen, while in the game the
	 * client's instance follows the selected language.
	 */
	private static Language load() {
		Language language = new Language();
		try {
			for (String namespace : ResourceManager.namespaces()) {
				for (URL file : Collections.list(Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
					try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
						JsonParser.parseReader(reader).getAsJsonObject().asMap().forEach((key, value) -> language.entries.put(key, value.getAsString()));
					}
				}
			}
		} catch (IOException exception) {
			throw new IllegalStateException("Could not read language files", exception);
		}
		return language;
	}

	public String getOrDefault(String key) {
		return entries.getOrDefault(key, key);
	}

	public boolean has(String key) {
		return entries.containsKey(key);
	}
}
