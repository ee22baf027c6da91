// Stand-in for the host: what a text component holds before its siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
	String resolve();
}
