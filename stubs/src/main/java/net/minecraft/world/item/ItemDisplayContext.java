// Stand-in for the host: where an item is displayed (keys of an item model's "display" section).
package net.minecraft.world.item;

import java.util.Locale;

public enum ItemDisplayContext {
	NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND, HEAD, GUI, GROUND, FIXED;

	public String getSerializedName() {
		return this.name().toLowerCase(Locale.ROOT).replace("_p", "p").replace("_h", "h");
	}
}
