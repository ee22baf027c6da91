// Stand-in for the host: a piece of text with style and siblings.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.*;

/**
 * Only a few of Minecraft's Component members exist in this stub.
 */
public interface Component {
	ComponentContents getContents();

	List<Component> getSiblings();

	Style getStyle();

	static MutableComponent literal(String text) {
		return new MutableComponent(new PlainTextContents(text));
	}

	static MutableComponent empty() {
		return literal("");
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(new TranslatableContents(key, args));
	}

	default String getString() {
		StringBuilder text = new StringBuilder(getContents().resolve());
		for (Component sibling : getSiblings()) text.append(sibling.getString());
		return text.toString();
	}

	default MutableComponent copy() {
		MutableComponent copy = plainCopy().setStyle(getStyle());
		for (Component sibling : getSiblings()) copy.append(sibling.copy());
		return copy;
	}

	default MutableComponent plainCopy() {
		return new MutableComponent(getContents());
	}
}
