// Stand-in for the host: a component that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
	private final ComponentContents contents;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	public MutableComponent(ComponentContents contents) {
		this.contents = contents;
	}

	@Override
	public ComponentContents getContents() {
		return contents;
	}

	@Override
	public List<Component> getSiblings() {
		return siblings;
	}

	@Override
	public Style getStyle() {
		return style;
	}

	public MutableComponent setStyle(Style style) {
		this.style = style;
		return this;
	}

	/**
	 * The given style replaces the whole style here, while the game merges it over the current
	 * one, keeping any parts it leaves unset.
	 */
	public MutableComponent withStyle(Style style) {
		return setStyle(style);
	}

	public MutableComponent withStyle(ChatFormatting... formats) {
		for (ChatFormatting format : formats) style = style.applyFormat(format);
		return this;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent append(String text) {
		return append(Component.literal(text));
	}

	@Override
	public String toString() {
		return getString();
	}
}
