// Stand-in for the host: a creative inventory tab.
package net.minecraft.world.item;

public final class CreativeModeTab {
}
