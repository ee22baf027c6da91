// Stand-in for the host: a translation key with arguments, resolved through the loaded language.
package net.minecraft.network.chat.contents;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.*;

public record TranslatableContents(String key, Object[] args) implements ComponentContents {
	public String getKey() {
		return key;
	}

	public Object[] getArgs() {
		return args;
	}

	@Override
	public String resolve() {
		Object[] resolved = new Object[args.length];
		for (int i = 0; i < args.length; i++) resolved[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
		String pattern = Language.getInstance().getOrDefault(key);
		try {
			// String.format also accepts specifiers the game rejects, such as %d.
			return String.format(pattern, resolved);
		} catch (RuntimeException badPattern) {
			return pattern;
		}
	}
}
